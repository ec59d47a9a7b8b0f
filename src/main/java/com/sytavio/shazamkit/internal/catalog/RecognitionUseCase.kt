/*
 * Declares a suspending recognition step that turns a signature and a tag identifier into a Result
 * holding either a RecognitionError or a RecognitionResult.
 */
package com.sytavio.shazamkit.internal.catalog

import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.catalog.model.RecognitionError
import com.sytavio.shazamkit.internal.catalog.model.RecognitionResult

internal interface RecognitionUseCase {

    suspend fun recognize(
        signature: Signature2,
        tagId: TagId
    ): app.shazam.signature.Result<RecognitionError, RecognitionResult>
}
