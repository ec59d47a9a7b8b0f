/*
 * Holds or releases a partial CPU wake lock and a high-performance Wi-Fi lock together through
 * setHeld. Both locks are created on the first call and reused on later calls.
 */
package app.playback

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager

class WakeLockManager(private val context: Context) {

    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null

    @SuppressLint("DEPRECATION")
    fun setHeld(held: Boolean) {
        // If the system service is unavailable, the lock stays null, is skipped in this call, and
        // creation is tried again on the next call.
        if (wakeLock == null) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
            wakeLock = powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, "com.example.musicapp:pm_lock")
            // Not reference counted, so a single release frees the lock however many acquires came
            // before.
            wakeLock?.setReferenceCounted(false)
        }

        if (wifiLock == null) {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            wifiLock = wifiManager?.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "com.example.musicapp:wifi_lock")
        }

        if (held) {
            // Times out after 59 × 60 × 1000 = 3,540,000 ms, or 59 minutes; after that isHeld is
            // false, so the next setHeld(true) acquires it again.
            if (wakeLock != null && wakeLock?.isHeld == false) wakeLock?.acquire((59 * 60 * 1000).toLong())
            // Acquired only when not held, so repeated setHeld(true) calls never stack acquires
            // and a single release below frees it.
            if (wifiLock != null && wifiLock?.isHeld == false) wifiLock?.acquire()
        } else {
            if (wakeLock != null && wakeLock?.isHeld == true) wakeLock?.release()
            if (wifiLock != null && wifiLock?.isHeld == true) wifiLock?.release()
        }
    }
}
