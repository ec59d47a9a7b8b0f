/*
 * Logs a capability error through AppLog and does nothing else.
 */
package app.playlist.detail

import app.media.AppLog

fun capabilityErrorHandler(error : Throwable) {
    AppLog.logThrowable(error)
}
