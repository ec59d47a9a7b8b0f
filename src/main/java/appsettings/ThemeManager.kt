package appsettings

import com.sysabex.gncplay.account.settings.ThemeRepository
import player.PlayerController

/**
 * Applies the theme the user chose (PlayerController's theme id) as the app's selected theme; an id no theme has
 * leaves the selection as it is. The screens take it when they are recreated (MainActivity.animateThemeChange).
 */
object ThemeManager {

    @JvmStatic
    fun updateTheme() {
        val repository = ThemeRepository.getInstance()
        val chosen = repository.getThemes().firstOrNull { it.id == PlayerController.getInstance().themeId } ?: return
        repository.select(chosen)
    }
}
