/*
 * The kinds of output device the devices list can show.
 */
package app.moreoptions.devices

enum class PlayerDeviceType {
    TELEPHONE,
    BLUETOOTH
}
