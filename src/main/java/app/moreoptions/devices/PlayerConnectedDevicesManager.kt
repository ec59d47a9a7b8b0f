/*
 * Tracks the music-stream volume and finds audio output devices through AudioManager. Construction
 * registers a volume-change receiver and seeds volumeFlow with the current level. Each later
 * broadcast re-reads the level into the same flow. release() must be called when done, to
 * unregister the receiver. When AudioManager is unavailable, volumes read as 0 and device lookups
 * return null.
 */
package app.moreoptions.devices

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import app.audiobook2.ServiceUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging2.LoggerHolder

class PlayerConnectedDevicesManager(
    private var context: Context
) {

    private val volumeState = MutableStateFlow(0)

    val volumeFlow: StateFlow<Int>
        get() =
            volumeState

    /**
     * Null when the service is unavailable; every method below then falls back to 0 or null, or
     * does nothing.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    private val volumeReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent's extras are ignored and the music-stream level is re-read. A change on
            // another stream re-emits the same value, which StateFlow drops as a duplicate.
            if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
                updateVolume()
            }
        }
    }

    private val volumeFilter = IntentFilter().apply {
        addAction("android.media.VOLUME_CHANGED_ACTION")
    }

    private var registered = false

    init {
        ServiceUtils.registerReceiver(context, volumeReceiver, volumeFilter)
        registered = true
        updateVolume()
    }

    private fun updateVolume() {
        val volume =
            audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        volumeState.tryEmit(volume)
    }

    fun release() {
        if (registered) {
            try {
                context.unregisterReceiver(volumeReceiver)
                // The flag is cleared only after a successful unregister. A failure is logged and
                // not rethrown, so release() can be retried.
                registered = false
            } catch (e: Exception) {
                LoggerHolder.logger.log("PlayerConnectedDevicesManager", "unregister error: ${e.message}", e)
            }
        }
    }

    fun getConnectedBluetoothDevice(): AudioDeviceInfo? {
        val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        // A2DP is preferred; SCO is used only when no A2DP output is present, otherwise the result
        // is null.
        var device = devices?.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }
        if (device == null) {
            device = devices?.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
        }
        return device
    }

    fun getMaxVolume(): Int = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0

    fun getSpeakerDevice(): AudioDeviceInfo? {
        // Returns the first output whose type is TYPE_TELEPHONY, or null if there is none.
        val device = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            ?.firstOrNull { it.type == AudioDeviceInfo.TYPE_TELEPHONY }
        return device
    }

    fun setVolume(value: Int) {
        // Flags 0 asks for no system volume UI or sound. The value is not range-checked here;
        // getMaxVolume() gives the upper bound.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0)
    }
}
