/*
 * Holds one mutable Bluetooth device name.
 */
package com.sysabex.model

data class BluetoothDeviceName(
    var deviceName : String
)
