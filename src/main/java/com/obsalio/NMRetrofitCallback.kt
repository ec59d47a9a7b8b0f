/*
 * Every reply or transport failure of a call is routed to one of the two abstract handlers, so
 * subclasses never touch Retrofit's Response.
 */
package com.obsalio

import com.google.gson.JsonParseException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Turns a Retrofit reply into the request's response class ([handleResponseData]) or an error with
 * the HTTP status code ([handleError]; the code is null when no reply came at all).
 */
internal abstract class NMRetrofitCallback<T>(private val requestBase: RequestBase) : Callback<T> {

    abstract fun handleResponseData(data: ResponseBase)

    abstract fun handleError(obsalioError: ObsalioError, internalErrorCode: Int?)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val code = response.code()
        if (!response.isSuccessful) {
            // An error body that cannot be read falls back to the HTTP reason phrase.
            val message = try {
                response.errorBody()?.string()
            } catch (e: Exception) {
                null
            }
            handleError(ObsalioError(code, message ?: response.message()), code)
            return
        }
        val body = try {
            (response.body() as? ResponseBody)?.string()
        } catch (e: Exception) {
            null
        }
        val responseClass = requestBase.getResponseClass() ?: ResponseBase::class.java
        val data = try {
            // A blank body is parsed as {} so it gives an empty response object, since Gson
            // returns null for empty input and that would count as an invalid reply.
            GsonUtil.gson().fromJson(if (body.isNullOrBlank()) "{}" else body, responseClass)
        } catch (e: JsonParseException) {
            null
        }
        // Null here means the body was JSON null or could not be parsed into the response class.
        if (data == null) {
            handleError(ObsalioError(code, "Invalid response for ${requestBase.path()}"), code)
        } else {
            handleResponseData(data)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        handleError(ObsalioError(null, t.message), null)
    }
}
