/*
 * Hands out the logger used here, which is always a new NoOpLogger.
 */
package com.sysabex.gncplay.analytics.duration

import app.logging.Logger

object LogInjector {
    fun provideLogger(): Logger {
        return NoOpLogger()
    }
}
