package app.ui.playlistdetail

import app.media.AppLog

/**
 * Logs a failure raised by the feature capability flow.
 */
private class FlowErrorHandler(private val error: Throwable) {

    /**
     * Only logs. The error is not rethrown or reported further.
     */
    fun invokeSuspend() {
        AppLog.logThrowable(error)
    }
}
