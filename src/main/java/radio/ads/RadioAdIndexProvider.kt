package radio.ads

/**
 * Which radio ad is due next: the radio ad count of the user's last capability
 * (CapabilityManager provides it).
 */
interface RadioAdIndexProvider {
    fun getRadioAdIndex(): Int
}
