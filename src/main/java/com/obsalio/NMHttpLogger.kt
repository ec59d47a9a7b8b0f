/*
 * Routes OkHttp logging-interceptor messages to the SDK logger at info level and exposes that
 * logger's enabled flag.
 */
package com.obsalio

import okhttp3.logging.HttpLoggingInterceptor

internal class NMHttpLogger : HttpLoggingInterceptor.Logger {

    private val logger : ObsalioLogger = NMSDKModule.getLogger()
    val isLoggingEnabled : Boolean
        get() = logger.loggingEnabled()

    override fun log(message: String) {
        logger.i(message)
    }
}
