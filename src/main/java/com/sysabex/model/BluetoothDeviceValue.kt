package com.sysabex.model

/**
 * The device types the server tells apart for a Bluetooth device name (BluetoothDeviceResult.deviceValue).
 * Only CAR is read by the app (car mode); its number is the one the backend stand-in answers for car kits.
 */
enum class BluetoothDeviceValue(val value: Int) {
    CAR(1)
}
