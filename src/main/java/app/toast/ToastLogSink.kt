/*
 * Routes message callbacks to FizyToast, turning null text into an empty string and passing
 * resource ids through unchanged.
 */
package app.toast

import app.core.MessageCallback

/**
 * Forwards messages to [FizyToast].
 */
class ToastLogSink : MessageCallback {
    override fun showMessage(message: String?) {
        FizyToast.show(message.orEmpty())
    }

    override fun showMessageRes(messageRes: Int) {
        FizyToast.showResource(messageRes)
    }
}
