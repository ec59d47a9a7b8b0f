package com.sysabex.gncplay.view.activity

import android.net.Uri
import android.os.Handler
import android.os.Looper
import update.AppUpdateChecker

/**
 * Decorator that forwards every callback to the wrapped listener on the main thread.
 */
class MainThreadCallback(private val actualCallback: AppUpdateChecker.UpdateListener) : AppUpdateChecker.UpdateListener {

    /**
     * Bound to the main looper, so every posted block runs on the UI thread whatever thread
     * reports the update check.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Arguments are captured when posted. The wrapped listener runs after this method returns, and
     * receives callbacks posted from one thread in the order they were made.
     */
    override fun onUpdateRequired(version: String?, appName: String?, appLink: String?, title: String?, message: String?) {
        // Ensure the actual callback runs on the main thread
        mainHandler.post {
            actualCallback.onUpdateRequired(version, appName, appLink, title, message)
        }
    }

    override fun onOptionalUpdate(version: String?, appName: String?, appLink: String?, title: String?, message: String?, intentOption: Uri?) {
        // Ensure the actual callback runs on the main thread
        mainHandler.post {
            actualCallback.onOptionalUpdate(version, appName, appLink, title, message, intentOption)
        }
    }

    override fun onNoUpdate() {
        // Ensure the actual callback runs on the main thread
        mainHandler.post {
            actualCallback.onNoUpdate()
        }
    }

    /**
     * The exception is passed through unchanged, null included, on the main thread.
     */
    override fun onUpdateError(e: Exception?) {
        // Ensure the actual callback runs on the main thread
        mainHandler.post {
            actualCallback.onUpdateError(e)
        }
    }

    override fun onForceUpdate(version: String?, appName: String?, appLink: String?, title: String?, message: String?) {
        // Ensure the actual callback runs on the main thread
        mainHandler.post {
            actualCallback.onForceUpdate(version, appName, appLink, title, message)
        }
    }

    override fun onUpdateNotice(version: String?, appName: String?, appLink: String?, title: String?, message: String?) {
        // Ensure the actual callback runs on the main thread
        mainHandler.post {
            actualCallback.onUpdateNotice(version, appName, appLink, title, message)
        }
    }
}
