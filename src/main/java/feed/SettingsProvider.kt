package feed

/**
 * Implemented by MenuSettingsProvider, whose source name is the current timestamp.
 */
interface SettingsProvider {
    fun getPlayerOptionValue(): Int
    fun getSourceName(): String
}
