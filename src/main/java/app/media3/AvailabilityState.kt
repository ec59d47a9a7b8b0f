/*
 * Lists availability states: online, offline, enabled, disabled, loading and none.
 */
package app.media3

enum class AvailabilityState {

    NONE,
    ONLINE,
    OFFLINE,
    DISABLED,
    ENABLED,

    LOADING

}
