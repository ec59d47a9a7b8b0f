/*
 * Bridges FizyCallbackV2 callbacks into coroutines and turns JSON error bodies into numeric codes.
 */
package com.sysabex.api

import app.core.MessageCallback
import app.logging.Logger
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.util.ModelUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * Awaits this call through a FizyCallbackV2 as a coroutine.
 */
suspend inline fun <T> Call<ApiResponse<T>>.awaitFizyCallbackV2(
    messageCallback: MessageCallback,
    resourceProvider: ResourceProvider,
    logger: Logger,
    retryCount: Int
): Result<ApiResponse<T>> {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }

        this.enqueue(object : FizyCallbackV2<ApiResponse<T>>(messageCallback, resourceProvider, logger, retryCount) {
            override fun success(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
                // The base callback's handling runs before the coroutine resumes with the body.
                super.success(call, response)
                continuation.resume(Result.Success(response.body() as ApiResponse<T>))
            }

            override fun failure(call: Call<ApiResponse<T>>, e: Throwable?) {
                super.failure(call, e)
                // The throwable, even null, is wrapped in a new Exception before resuming.
                continuation.resume(Result.Failure(Exception(e)))
            }
        })
    }
}

/**
 * Returns N from {"error":{"errorCode":N}}; returns -1 when the text is null, unparsable or has no
 * error object.
 */
fun parseError(errorString: String?): Int {
    try {
        val errorEnvelope: ErrorEnvelope = ModelUtils.getGsonCompat().fromJson(errorString, ErrorEnvelope::class.java)
        return errorEnvelope.error?.errorCode ?: -1
    } catch (_: Exception) { }
    return -1
}
