/*
 * Suspending contract that recognizes a signature locally, yielding either a
 * RecognitionClientError or a LocalRecognition, which may be a match or no match.
 */
package com.sytavio.shazamkit.internal.catalog.custom.client

import app.shazam.signature.Result
import app.shazam.signature.Signature
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionClientError

internal interface LocalRecognitionClient {
    suspend fun recognize(signature: Signature, tagId: TagId): Result<RecognitionClientError, LocalRecognition>
}
