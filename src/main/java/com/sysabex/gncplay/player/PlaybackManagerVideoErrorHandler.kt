/*
 * Logs a failure from a video-capability flow and emits nothing to the collector it receives.
 */
package com.sysabex.gncplay.player

import app.media.AppLog
import com.sysabex.gncplay.base.capability.data.VideoCapability
import kotlinx.coroutines.flow.FlowCollector

class PlaybackManagerVideoErrorHandler {
    suspend operator fun invoke(it: FlowCollector<VideoCapability?>, error: Throwable) {
        AppLog.logThrowable(error)
    }
}
