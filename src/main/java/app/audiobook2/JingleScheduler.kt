package app.audiobook2

import app.time3.TimeSource
import capability.CapabilityManager

/**
 * Decides whether radio playlists get a jingle (a pre-roll from the ad server) in front of their
 * first song: only users without premium get one, at most once per [minIntervalMs].
 */
class JingleScheduler(
    private val timeSource: TimeSource,
    private val capabilityManager: CapabilityManager,
    private val minIntervalMs: Long = 30 * 60 * 1000L
) {
    private var lastJingleAtMs = 0L

    fun isJingleDue(): Boolean {
        if (capabilityManager.isPremium) return false
        val now = timeSource.getCurrentTimeMs()
        return lastJingleAtMs == 0L || now - lastJingleAtMs >= minIntervalMs
    }

    fun onJinglePlanned() {
        lastJingleAtMs = timeSource.getCurrentTimeMs()
    }
}
