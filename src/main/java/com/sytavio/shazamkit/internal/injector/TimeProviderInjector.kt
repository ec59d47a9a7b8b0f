package com.sytavio.shazamkit.internal.injector

import com.sytavio.shazamkit.internal.TimeProvider

internal object TimeProviderInjector {
    /**
     * Wall-clock time, the same clock capture timestamps use.
     */
    fun timeProvider(): TimeProvider = object : TimeProvider {
        override fun getNowMs(): Long = System.currentTimeMillis()
    }
}
