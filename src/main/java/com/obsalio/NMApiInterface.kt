package com.obsalio

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The messaging server's one call: POST a request's JSON to its full URL.
 */
interface NMApiInterface {
    @POST
    fun sendRequest(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Any,
    ): Call<ResponseBody?>
}
