/*
 * Gives the player option value and the current timestamp string.
 */
package feed

/**
 * Implemented by MenuSettingsProvider.
 */
interface SettingsProvider {
    fun getPlayerOptionValue(): Int
    fun getCurrentTimestamp(): String
}
