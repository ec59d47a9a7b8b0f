/*
 * Exposes the device list and volume for the devices sheet, backed by one
 * PlayerConnectedDevicesManager. The list is built once at creation from the current outputs and
 * is not refreshed afterwards. Volume is read live from the manager's flow. onCleared releases the
 * manager, so this view model owns it.
 */
package app.moreoptions.devices

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uievent.EventViewModel

class PlayerDevicesViewModel(
    private val playerConnectedDevicesManager: PlayerConnectedDevicesManager
) : EventViewModel() {

    private val devicesState =
        MutableStateFlow<List<PlayerDeviceInfo>>(emptyList())

    val devices: StateFlow<List<PlayerDeviceInfo>>
        get() = devicesState

    init {
        updateDevices()
    }

    private fun updateDevices() {
        val speakerDevice = playerConnectedDevicesManager.getSpeakerDevice()
        val bluetoothDevice = playerConnectedDevicesManager.getConnectedBluetoothDevice()
        // Produces at most two rows. With Bluetooth present, it comes first as active and the
        // speaker follows as inactive. Without Bluetooth, only the speaker is shown, marked
        // active. With neither device, the list stays empty.
        buildList<PlayerDeviceInfo> {
            if (bluetoothDevice != null) {
                add(
                    PlayerDeviceInfo(
                        bluetoothDevice.productName.toString(),
                        true,
                        PlayerDeviceType.BLUETOOTH
                    )
                )
                if (speakerDevice != null) {
                    add(
                        PlayerDeviceInfo(
                            speakerDevice.productName.toString(),
                            false,
                            PlayerDeviceType.TELEPHONE
                        )
                    )
                }
            } else {
                if (speakerDevice != null) {
                    add(
                        PlayerDeviceInfo(
                            speakerDevice.productName.toString(),
                            true, PlayerDeviceType.TELEPHONE
                        )
                    )
                }
            }
        }.also {
            devicesState.tryEmit(
                it
            )
        }
    }

    override fun onCleared() {
        // Unregisters the receiver that the manager registered at construction, so it does not
        // outlive this view model.
        playerConnectedDevicesManager.release()
        super.onCleared()
    }

    val volumeFlow: StateFlow<Int>
        get() =
            playerConnectedDevicesManager.volumeFlow

    fun getMaxVolume(): Int = playerConnectedDevicesManager.getMaxVolume()

    fun setStreamVolume(value: Int) {
        playerConnectedDevicesManager.setVolume(value)
    }

    companion object {
        /**
         * Each create call builds a new manager, which registers its own receiver at once.
         */
        fun create(context: Context) = object : ViewModelProvider.Factory {

            // The cast is unchecked because modelClass is ignored and this view model type is
            // always returned.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val deviceManager = PlayerConnectedDevicesManager(context)
                return PlayerDevicesViewModel(deviceManager) as T
            }
        }
    }
}
