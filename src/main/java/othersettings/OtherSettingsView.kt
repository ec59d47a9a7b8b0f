package othersettings

/**
 * What the player settings screen (OtherSettingsFragment) does for its presenter: open the device's equalizer, and
 * offer the packages to a user whose package does not give the setting asked for.
 */
interface OtherSettingsView {
    fun openEqualizerSettings()

    fun showUpsellPopup()
}
