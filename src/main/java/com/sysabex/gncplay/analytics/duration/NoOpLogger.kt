/*
 * Logger that discards every message, error and throwable passed to it.
 */
package com.sysabex.gncplay.analytics.duration

import app.logging.Logger

class NoOpLogger : Logger {
    override fun error(tag: String, log: String) {
    }

    override fun info(tag: String, log: String) {
    }

    override fun log(tag: String?, message: String?, throwable: Throwable?) {}
}
