/*
 * Works out whether the connected Bluetooth device is a car and publishes the answer as a boolean
 * state flow. Broadcasts for ACL connection and adapter state, plus a one-time A2DP probe for a
 * device already connected, all go to onBluetoothDeviceChanged. That method either clears the
 * state or asks the remote API about the device name. Callbacks that arrive after the tracked
 * device has changed are dropped. The singleton must be created with initialize() before instance
 * is read.
 */
package com.sysabex.gncplay.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.sysabex.model.BluetoothDeviceName
import com.sysabex.model.BluetoothDeviceResult
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.manager.TLoggerManager

import kotlinx.coroutines.flow.MutableStateFlow

import app.menu.cache.MenuStore
import app.prefs.PreferenceStorage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tlogger.FileLogger

import app.audiobook2.ServiceUtils

class CarModeManager(
    context: Context,
    private val menuProvider: MenuStore,
    private val sharedPrefsManager: PreferenceStorage,
    private val bluetoothPermissionManager: BluetoothPermissionHelper
) {

    companion object {
        /**
         * Stays null until initialize() runs, so reading instance before that throws a
         * NullPointerException. Calling initialize again replaces the object.
         */
        private var sInstance: CarModeManager? = null
        private var TAG = "CarModeManager"

        val instance: CarModeManager
            get() = sInstance!!

        fun initialize(
            context: Context,
            menuProvider: MenuStore,
            sharedPrefsManager: PreferenceStorage,
            bluetoothPermissionManager: BluetoothPermissionHelper
        ) {
            sInstance = CarModeManager(
                context, menuProvider, sharedPrefsManager, bluetoothPermissionManager
            )
        }
    }

    private var bluetoothManager: BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * The last lookup result applied; getDeviceTypeName reads from it.
     */
    private var carBluetoothDevice: BluetoothDeviceResult? = null
    /**
     * The device whose lookup is pending or was last applied. API callbacks compare against it to
     * discard answers about a previous device.
     */
    private var connectedDevice: BluetoothDevice? = null
    /**
     * Starts false. tryEmit on a MutableStateFlow always succeeds, so every update shows up in
     * getCarModeState().
     */
    private var carModeState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val intentFilter = IntentFilter().apply {
        addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
    }

    @SuppressLint("MissingPermission")
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            // Null when the intent has no device extra, as with adapter state changes.
            val device = intent?.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            when (intent?.action) {
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    onBluetoothDeviceChanged(device)
                    TLoggerManager.log(
                        FileLogger.Level.INFO, TAG, "bluetooth connected : " + device?.name, null, 0
                    )
                }

                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    // Clears only when the disconnect is for the tracked device or either side is
                    // unknown. A second device dropping off leaves the car state alone.
                    if (device == null || connectedDevice == null || device == connectedDevice) {
                        onBluetoothDeviceChanged(null)
                    }
                    TLoggerManager.log(FileLogger.Level.INFO, TAG, "bluetooth disconnected", null, 0)
                }

                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // Reads the adapter's current state rather than the intent extra. Only
                    // STATE_OFF clears the state.
                    bluetoothAdapter?.let { adapter ->
                        if (adapter.state == BluetoothAdapter.STATE_OFF) {
                            onBluetoothDeviceChanged(null)
                            TLoggerManager.log(FileLogger.Level.INFO, TAG, "bluetooth state off", null, 0)
                        }
                    }
                }
            }
        }
    }

    init {
        // The safe cast gives null on hardware without Bluetooth, and register then returns early.
        bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        bluetoothAdapter = bluetoothManager?.adapter
    }

    fun register(context: Context) {
        // Each guard must pass before the receiver is registered: adapter present, car mode
        // allowed, permission granted.
        if (bluetoothAdapter == null) return
        if (!isCarModeAllowed()) return
        if (!bluetoothPermissionManager.hasBluetoothPermission()) return
        ServiceUtils.registerReceiver(context, receiver, intentFilter)
        // ACL broadcasts only report changes, so a device connected before registration is found
        // through the A2DP proxy.
        requestA2dpProfile(context)
    }

    fun unregister(context: Context) {
        // unregisterReceiver throws IllegalArgumentException when register returned early and
        // never registered the receiver, so the exception is swallowed.
        try {
            context.unregisterReceiver(receiver)
        } catch (ex: Exception) {
        }

        // inform that no Bluetooth device is connected now
        onBluetoothDeviceChanged(null)
    }

    @SuppressLint("MissingPermission")
    fun onBluetoothDeviceChanged(device: BluetoothDevice?) {
        // A device with no name is treated as disconnected, because the API lookup is keyed by the
        // name.
        if (device == null || device.name == null) {
            connectedDevice = null
            updateCarModeState(null)
        } else {
            // Set before the request goes out so the callbacks can tell whether the device is
            // still the current one.
            connectedDevice = device
            // make request for queried device's bluetooth name
            fetchDeviceInfo(device)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestA2dpProfile(context: Context) {
        // register returns earlier when the adapter is null, so this assertion holds on that path.
        val bluetoothAdapter = this.bluetoothAdapter!!
        // With the adapter disabled, no probe runs; later ACL broadcasts report connections.
        if (bluetoothAdapter.isEnabled) {
            val profileListener: BluetoothProfile.ServiceListener =
                object : BluetoothProfile.ServiceListener {
                    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                        if (profile == BluetoothProfile.A2DP) {
                            val devices = (proxy as BluetoothA2dp).connectedDevices
                            // Only the first connected A2DP device is looked up.
                            if (devices != null && devices.size > 0) {
                                onBluetoothDeviceChanged(devices[0])
                                TLoggerManager.log(
                                    FileLogger.Level.INFO, TAG, "bluetooth connected : " + devices[0].name, null, 0
                                )
                            }
                        }
                        // The proxy is closed after this single read, whatever the profile.
                        this@CarModeManager.bluetoothAdapter!!.closeProfileProxy(profile, proxy)
                    }

                    override fun onServiceDisconnected(profile: Int) {
                    }
                }
            this.bluetoothAdapter!!.getProfileProxy(
                context, profileListener, BluetoothProfile.A2DP
            )
        }
    }

    private fun isCarModeAllowed(): Boolean {
        // Both the menu's car mode flag and the user's preference must be true. A missing menu at
        // any level yields false.
        val isPlayerCarModeActive =
            menuProvider.getMenu()?.myAccount?.settings?.playerSettings?.carMode?.isActive
        return if (isPlayerCarModeActive == true) {
            // if carmode in menu settings is active or not, it depends on the user's app preferences
            sharedPrefsManager.isCarModeEnabled
        } else {
            false
        }
    }

    private fun updateCarModeState(deviceResult: BluetoothDeviceResult?) {
        carBluetoothDevice = deviceResult
        // A null result, from a failed call, a missing body or a disconnect, emits false.
        carModeState.tryEmit(
            deviceResult?.isCarBluetooth() ?: false
        )
    }

    @SuppressLint("MissingPermission")
    private fun fetchDeviceInfo(bluetoothDevice: BluetoothDevice) {
        val bluetoothDeviceName = BluetoothDeviceName(bluetoothDevice.name)
        val deviceSearchCall = RetrofitAPI.getInstance().service.findBluetoothDevice(bluetoothDeviceName)
        deviceSearchCall.enqueue(object : Callback<ApiResponse<BluetoothDeviceResult?>?> {
            override fun onFailure(call: Call<ApiResponse<BluetoothDeviceResult?>?>, t: Throwable) {
                // Uses equals. If another device connected, or none is connected, in the meantime,
                // this outdated answer is ignored.
                if (connectedDevice != bluetoothDevice) return
                // in case of an error, device result is null
                updateCarModeState(null)
            }

            override fun onResponse(
                call: Call<ApiResponse<BluetoothDeviceResult?>?>,
                response: Response<ApiResponse<BluetoothDeviceResult?>?>
            ) {
                if (connectedDevice != bluetoothDevice) return
                // body() is null for non-2xx responses, which leads to a null result and false.
                updateCarModeState(response.body()?.result)
            }
        })
    }

    /**
     * Re-checks the settings on every call, so turning car mode off returns false even while the
     * flow still holds true.
     */
    fun isCarModeActive() = if (!isCarModeAllowed()) false else carModeState.value

    fun getCarModeState() = carModeState

    fun getDeviceTypeName(): String {
        // Empty string when no lookup result is held.
        return carBluetoothDevice?.deviceTypeName ?: ""
    }
}
