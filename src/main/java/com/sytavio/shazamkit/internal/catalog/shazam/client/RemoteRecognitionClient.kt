/*
 * Contract for sending a signature with its tag id to a remote service and getting back either the
 * raw response body or a client error.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client

import app.shazam.signature.Result
import app.shazam.signature.Signature2
import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody

internal interface RemoteRecognitionClient {
    suspend fun recognize(
        signature: Signature2,
        id: TagId,
    ): Result<RecognitionClientError, ResponseBody>
}
