package app.time

import android.content.Context
import android.os.SystemClock

/**
 * Builds the app's [KronosClock]. No time server is reachable from this build (no NTP client or
 * host is configured), so the clock reads the device time: [KronosClock.sync] only notes when it
 * ran, and a reading reports the time since then as its sync age.
 */
object ClockFactory {

    fun create(
        context: Context,
        resyncMinIntervalMs: Long,
        resyncIntervalMs: Long,
    ): KronosClock = DeviceClock()

    private class DeviceClock : KronosClock {

        /** Elapsed-realtime of the last sync; null until sync has run. */
        @Volatile
        private var lastSyncElapsedMs: Long? = null

        override fun getCurrentTime(): KronosTime {
            val last = lastSyncElapsedMs
            return KronosTime(
                posixTimeMs = System.currentTimeMillis(),
                timeSinceLastNtpSyncMs = last?.let { SystemClock.elapsedRealtime() - it }
            )
        }

        override fun sync() {
            lastSyncElapsedMs = SystemClock.elapsedRealtime()
        }

        override fun getReferenceTimeMs(): Long = SystemClock.elapsedRealtime()
    }
}
