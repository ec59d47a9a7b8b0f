/*
 * Holds one partial wake lock and one high-performance Wi-Fi lock, both created once from the
 * application context, and setAwake acquires or releases the two together.
 */
package app.audiobook2

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager

/**
 * Keeps the CPU (and Wi-Fi, for streaming) awake while a player plays; released when it stops.
 */
class WakeLockHelper(context: Context) {

    /**
     * Not reference counted, so a single release frees it however many acquires came before.
     */
    private val wakeLock: PowerManager.WakeLock? =
        (context.applicationContext.getSystemService(Context.POWER_SERVICE) as? PowerManager)
            ?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gncplay:player")
            ?.apply { setReferenceCounted(false) }

    @SuppressLint("WifiManagerPotentialLeak")
    private val wifiLock: WifiManager.WifiLock? =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
            ?.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "gncplay:player")
            ?.apply { setReferenceCounted(false) }

    @SuppressLint("WakelockTimeout")
    fun setAwake(awake: Boolean) {
        if (awake) {
            // A null lock gives null, not false, so it is skipped; a lock already held is left as
            // it is.
            if (wakeLock?.isHeld == false) wakeLock.acquire()
            if (wifiLock?.isHeld == false) wifiLock.acquire()
        } else {
            // Only a held lock is released, so a repeated call with false does nothing.
            if (wakeLock?.isHeld == true) wakeLock.release()
            if (wifiLock?.isHeld == true) wifiLock.release()
        }
    }
}
