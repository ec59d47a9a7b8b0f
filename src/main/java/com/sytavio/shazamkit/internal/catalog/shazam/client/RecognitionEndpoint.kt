/*
 * Declares the single Retrofit HTTP call that posts an encoded signature to a storefront-scoped
 * match path and decodes the JSON reply into ResponseBody.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.client

import com.sytavio.shazamkit.internal.catalog.shazam.server.model.RequestBody
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface RecognitionEndpoint {

    /**
     * The query string is fixed for every call; only the storeFront path segment and the headers
     * vary.
     */
    @POST("v1/catalog/{storeFront}/match?types=shazam-songs&include[shazam-songs]=songs&include[songs]=music-videos&meta=matchOffset,frequencySkew&format[resources]=map")
    suspend fun recognize(
        @Header("Authorization") authorizationHeader: String,
        @Header("Content-Type") contentTypeHeader: String,
        @Header("User-Agent") userAgent: String,
        @Path("storeFront") storeFront: String,
        @Body requestBody: RequestBody,
    ): ResponseBody
}
