/*
 * Routes each request's outcome. An error is logged with the path and code and ends handling. An
 * app config reply stores its version. A session init reply sets the session id. Any other reply
 * gets a debug line.
 */
package com.obsalio

/**
 * Receives the results of queued requests: stores what the server sends back and logs failures.
 */
internal class ObsalioCallbacks(
    private val stateManager: StateManager,
    private val logger: ObsalioLogger,
) {
    fun onNetworkResponse(requestBase: RequestBase, responseBase: ResponseBase?, obsalioError: ObsalioError?) {
        if (obsalioError != null) {
            logger.e("Request ${requestBase.path()} failed (${obsalioError.code}): ${obsalioError.message}")
            return
        }
        when (responseBase) {
            is ResponseAppConfig -> stateManager.setAppConfigVersion(responseBase.appConfigVersion)
            is ResponseSessionInit -> responseBase.sessionId?.takeIf { it.isNotEmpty() }?.let {
                // A null or empty sessionId is skipped, so any id already set, such as the one
                // setSDKStarted creates, stays.
                stateManager.identifiers.sessionId = it
            }
            else -> logger.d("Request %s delivered.", requestBase.path())
        }
    }
}
