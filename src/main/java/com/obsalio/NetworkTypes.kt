package com.obsalio

/**
 * Receives the reply or the error of a request sent directly with NetworkManager.sendRequest.
 */
interface ResponseCallback {
    fun onResponse(responseBase: ResponseBase?, obsalioError: ObsalioError?)
}

/**
 * A failed request: the HTTP status code (null when no reply came) and a message.
 */
class ObsalioError(val code: Int?, val message: String?) {
    companion object {
        @JvmStatic
        fun noApiKeyInstance(): ObsalioError = ObsalioError(null, "Obsalio API key is missing.")
    }
}
