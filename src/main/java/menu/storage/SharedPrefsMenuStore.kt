/*
 * Persists a menu as a JSON string under a single SharedPreferences key, with Gson converting in
 * both directions. Save and clear use apply, so the write to disk is asynchronous.
 */
package menu.storage

import android.content.SharedPreferences
import com.google.gson.Gson
import com.sysabex.gncplay.base.menu.data.Menu

class SharedPrefsMenuStore(
    private val sharedPreferences: SharedPreferences,
    private val persister: Gson,
) : MenuStore {
    override fun saveMenu(menu: Menu) {
        sharedPreferences.edit().putString(KEY_MENU, persister.toJson(menu)).apply()
    }

    override fun clearMenu() {
        sharedPreferences.edit().remove(KEY_MENU).apply()
    }

    override fun loadMenu(): Menu? {
        val rawMenu = sharedPreferences.getString(KEY_MENU, null)
        // A missing or empty stored string is treated as no menu, so Gson never parses empty
        // input.
        if (rawMenu.isNullOrEmpty()) {
            return null
        }

        return persister.fromJson(rawMenu, Menu::class.java)
    }

    companion object {
        private const val KEY_MENU = "menu_v74"
    }
}
