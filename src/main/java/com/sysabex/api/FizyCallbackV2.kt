package com.sysabex.api

import android.text.TextUtils
import androidx.annotation.CallSuper
import com.sysabex.model.api.ApiResponse
import com.sysabex.controller.api.Error
import com.sysabex.gncplay.util.ResourceProvider
import app.core.MessageCallback
import app.logging.Logger
import network.NetworkException
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit [Callback] for [ApiResponse] endpoints: shows an error toast where needed, logs failures
 * and forwards the outcome to [success] / [failure] and the optional callbacks.
 */
open class FizyCallbackV2<T : ApiResponse<*>>(
    private val toastPresenter: MessageCallback,
    private val resourceProvider: ResourceProvider,
    private val fizyLogger: Logger,
    private val default_error_message_res_id: Int,
    private val successCallback: ((Call<T>, Response<T>) -> Unit)? = null,
    private val failureCallback: ((Call<T>, Throwable?) -> Unit)? = null
) : Callback<T> {

    /**
     * Builds the localized-string key from the code, e.g. code 7041 gives "e7041"; the default
     * resource string is returned when the lookup gives back the key itself (no text for the code).
     */
    private fun getErrorMessage(error: Error): String {
        val errorCodeKey = "e${error.code}"
        val message = if (!TextUtils.isEmpty(errorCodeKey)) {
            resourceProvider.getLocalizedString(errorCodeKey)
        } else ""
        return if (message.equals(errorCodeKey, ignoreCase = true)) {
            resourceProvider.getStringRes(default_error_message_res_id)
        } else message.orEmpty()
    }

    private fun getUrlFromCall(call: Call<T>): String = call.request().url.toString()

    /**
     * Toasts only when the request has no non-empty NO_TOAST header and the code is not one of the
     * three listed in shouldShowToastForError.
     */
    private fun onErrorBody(call: Call<T>, error: Error, errorMessage: String?) {
        val noToast = call.request().header("NO_TOAST")
        if (noToast.isNullOrEmpty() && !shouldShowToastForError(error.code)) {
            toastPresenter.showMessage(errorMessage)
        }
    }

    /**
     * Error codes for which [onErrorBody] shows no toast.
     */
    private fun shouldShowToastForError(errorCode: Int): Boolean = errorCode in intArrayOf(
        ERROR_LIKED_SONG_NOT_FOUND,
        ERROR_NON_PUBLIC_SONG_LIST,
        ERROR_NON_PUBLIC_VIDEO_LIST
    )

    /**
     * Shows the default message unless the request carries a non-empty NO_TOAST header.
     */
    private fun showToastOrNot(call: Call<T>) {
        val noToast = call.request().header("NO_TOAST")
        if (noToast.isNullOrEmpty()) {
            toastPresenter.showMessageRes(default_error_message_res_id)
        }
    }

    /** Called for a response that carries a result; overridable in subclasses. */
    @CallSuper
    open fun success(call: Call<T>, response: Response<T>) {
        successCallback?.invoke(call, response)
    }

    /** Called for every failed call or unusable response; overridable in subclasses. */
    @CallSuper
    open fun failure(call: Call<T>, t: Throwable?) {
        failureCallback?.invoke(call, t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Branch order matters: each later branch relies on the earlier ones having ruled out a
        // null body before using !!, and a body error wins over any result.
        when {
            response.errorBody() != null -> {
                showToastOrNot(call)
                val errorBody: String = try {
                    // If reading the error body throws IOException, the default message text is
                    // used instead, so failure is still called.
                    response.errorBody()!!.string()
                } catch (exception: IOException) {
                    resourceProvider.getString(default_error_message_res_id)
                }
                // The message reads "<error body> -> <request url>".
                failure(call, Throwable("${errorBody} -> ${getUrlFromCall(call)}"))
            }

            response.body() == null -> {
                showToastOrNot(call)
                failure(call, Throwable("null body exception -> ${getUrlFromCall(call)}"))
            }

            response.body()!!.error != null -> {
                val error = response.body()!!.error!!
                val errorMessage = getErrorMessage(error)
                onErrorBody(call, error, errorMessage)
                // Only the code and URL are logged, not the localized message.
                fizyLogger.log(TAG, "Error code:  ${error.code} on url: ${getUrlFromCall(call)}")
                failure(call, FizyApiException(error.code, errorMessage))
            }

            // A body with neither an error nor a result is treated as a failure, not passed to
            // success.
            response.body()!!.getResult() == null -> {
                showToastOrNot(call)
                val exception = FizyBodyNullException()
                fizyLogger.log(TAG, "body null on url: ${getUrlFromCall(call)}", exception)
                failure(call, exception)
            }

            else -> success(call, response)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Connectivity failures are only logged as offline, without a toast.
        val shouldLog = when (t) {
            is UnknownHostException,
            is NetworkException,
            is ConnectException -> false
            else -> true
        }
        // Cancelled calls get no toast and no log line, but still reach failure below.
        if (!call.isCanceled) {
            if (shouldLog) {
                showToastOrNot(call)
                fizyLogger.log(TAG, getUrlFromCall(call), t)
            } else {
                fizyLogger.log(TAG, "offline: ${getUrlFromCall(call)}")
            }
        }
        // Runs for every failure, cancelled or not.
        failure(call, t)
    }

    companion object {
        const val TAG = "FizyCallback"
        const val ERROR_LIKED_SONG_NOT_FOUND: Int = 7041
        const val ERROR_NON_PUBLIC_SONG_LIST: Int = 7073
        const val ERROR_LIKED_VIDEO_NOT_FOUND: Int = 7098
        const val ERROR_NON_PUBLIC_VIDEO_LIST: Int = 7155

        fun <T : ApiResponse<*>> create(
            toastPresenter: MessageCallback,
            resourceProvider: ResourceProvider,
            fizyLogger: Logger,
            defaultErrorMessageResId: Int,
            successCallback: ((Call<T>, Response<T>) -> Unit)? = null,
            failureCallback: ((Call<T>, Throwable?) -> Unit)? = null
        ): FizyCallbackV2<T> {
            return FizyCallbackV2(
                toastPresenter,
                resourceProvider,
                fizyLogger,
                defaultErrorMessageResId,
                successCallback,
                failureCallback
            )
        }
    }
}
