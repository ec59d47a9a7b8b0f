/*
 * Logs a failure from a feature-capability flow. Nothing is emitted to the collector it receives,
 * so downstream sees no value.
 */
package com.sysabex.gncplay.player

import app.media.AppLog
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import kotlinx.coroutines.flow.FlowCollector

class PlaybackManagerFeatureErrorHandler {
    suspend operator fun invoke(it: FlowCollector<FeatureCapability?>, error: Throwable) {
        AppLog.logThrowable(error)
    }
}
