package app.user

/**
 * UI view of the user's settings.
 */
data class UserUiSettings(
    val hideExplicitContent: Boolean = false
) {
    fun withHideExplicitContent(value: Boolean): UserUiSettings {
        // Returns a new object. An equal value does not make the StateFlow emit again.
        return copy(hideExplicitContent = value)
    }
}
