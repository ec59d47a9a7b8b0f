package app.playlists

import app.usecase.Result
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.model.api.ApiResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

// Moved out of CapabilityFlowsKt.kt (which names screens of the view ring): the suspending form of
// an API call, used by repositories and FavoriteManager.

/**
 * Failures come back as Result.Failure rather than being thrown, and a successful response can
 * still carry a null body.
 */
suspend fun <T : Any> awaitApiResponse(call: Call<ApiResponse<T>>): Result<ApiResponse<T>?> {
    return suspendCancellableCoroutine { continuation ->
        val apiCallback = object : ApiCallback<ApiResponse<T>>() {
            override fun handleError(call: Call<ApiResponse<T>>?, e: Throwable?) {
                continuation.resume(Result.Failure(Exception(e)))
            }

            override fun onSuccess(
                call: Call<ApiResponse<T>>?,
                response: Response<ApiResponse<T>>
            ) {
                continuation.resume(Result.Success(response.body()))
            }
        }

        // Cancelling the awaiting coroutine also cancels the HTTP call. Registering this before
        // enqueue means no cancellation is missed.
        continuation.invokeOnCancellation {
            call.cancel()
        }

        call.enqueue(apiCallback)
    }
}

/**
 * The same wait written on the call, `call.awaitApiResponse()`, the form most repositories use.
 */
@JvmName("awaitApiResponseOf")
suspend fun <T : Any> Call<ApiResponse<T>>.awaitApiResponse(): Result<ApiResponse<T>?> =
    awaitApiResponse(this)
