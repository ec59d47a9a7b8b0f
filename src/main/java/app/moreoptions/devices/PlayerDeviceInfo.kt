/*
 * One row of the devices list: name, active flag and kind.
 */
package app.moreoptions.devices

data class PlayerDeviceInfo(val name: String, val isActive: Boolean, val type: PlayerDeviceType)
