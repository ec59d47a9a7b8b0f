/*
 * Listens for battery-low broadcasts and reports the charge level. It reads the last battery state
 * broadcast and sends that level as a rounded percentage in an ObsalioEventBatteryLevel,
 * swallowing any failure.
 */
package com.obsalio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.obsalio.events.ObsalioEventBatteryLevel
import kotlin.math.roundToInt

class ObsalioBatteryReceiver : BroadcastReceiver() {

    private fun onReceived(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (Intent.ACTION_BATTERY_LOW != intent.action) return

        try {
            // A null receiver only returns the sticky battery intent and registers nothing; the
            // result is null if no such broadcast exists.
            val batteryStatus: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            batteryStatus ?: return

            // For level 7 and scale 50 this gives 700f / 50 = 14.0, sent as 14. If both extras are
            // missing, -100 / -1 gives 100.
            val batteryPercentage: Float = (batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) *
                    100).toFloat() / batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            Obsalio.sendEvent(ObsalioEventBatteryLevel(batteryPercentage.roundToInt()))
        } catch (e: Exception) {
            //ignore for now
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts are dropped until NMMainModule reports a context, so the event is not sent
        // before setup.
        if (NMMainModule.hasContext())
            onReceived(context, intent)
    }
}
