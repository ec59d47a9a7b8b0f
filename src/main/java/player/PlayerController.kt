package player

/**
 * The look the user chose for the app in this process: the id of the chosen theme (ThemeSettingsFragment sets it
 * through ThemeApplyRunnable; appsettings.ThemeManager applies it). No theme is chosen until then.
 */
class PlayerController private constructor() {

    @Volatile
    var themeId: String? = null
        private set

    fun setThemeId(id: String) {
        themeId = id
    }

    companion object {
        private val instance = PlayerController()

        @JvmStatic
        fun getInstance(): PlayerController = instance
    }
}
