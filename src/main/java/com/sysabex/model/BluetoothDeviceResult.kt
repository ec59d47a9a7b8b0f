/*
 * Mutable record of a Bluetooth device's name, numeric value and type name.
 */
package com.sysabex.model

data class BluetoothDeviceResult(
    var deviceName: String,
    var deviceValue: Int,
    var deviceTypeName: String
) {
    /**
     * True only when deviceValue equals BluetoothDeviceValue.CAR's value.
     */
    fun isCarBluetooth(): Boolean {
        return deviceValue == BluetoothDeviceValue.CAR.value
    }
}
