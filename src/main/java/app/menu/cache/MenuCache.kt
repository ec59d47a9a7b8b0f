/*
 * Holds one process-wide menu mirrored from a menu database, and initialize must run before
 * getInstance. Reads load from the database on first use, writes and clears update both copies,
 * and the accessors fall back to defaults when any link is null.
 */
package app.menu.cache

import android.annotation.SuppressLint
import menu.storage.MenuStore as MenuDb
import com.sysabex.gncplay.base.menu.data.Menu
import com.sysabex.gncplay.base.menu.data.MultiLangValues

class MenuCache(private val menuDatabase: MenuDb) : MenuStore {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: MenuCache? = null

        @JvmStatic
        fun initialize(menuDb: MenuDb) {
            // The lock makes concurrent first calls create one instance; later calls keep the
            // first database and ignore theirs.
            synchronized(this) {
                if (instance == null) {
                    instance = MenuCache(menuDb)
                }
            }
        }

        @JvmStatic
        fun getInstance(): MenuStore = instance!!

        /**
         * Crossfade default returned when the menu or any link down to defaultValue is null.
         */
        private val defaultVolume = 8
    }

    private var cachedMenu: Menu? = null

    override fun saveMenu(menu: Menu) {
        cachedMenu = menu
        menuDatabase.saveMenu(menu)
    }

    private fun loadMenu(): Menu? {
        // A null from the database leaves the cache empty, so the next call queries the database
        // again.
        if (cachedMenu == null) {
            cachedMenu = menuDatabase.loadMenu()
        }
        return cachedMenu
    }

    override fun getMenu() = loadMenu()

    override fun getPlayerDefaultValue(): Int {
        return getMenu()?.myAccount?.settings?.playerSettings?.crossFade?.defaultValue ?: defaultVolume
    }

    override fun isMySubscriptionActive(): Boolean {
        return getMenu()?.myAccount?.mySubscriptions?.upgradablePlans?.isActive ?: false
    }

    override fun getSubscriptionMultiLangValues(): MultiLangValues? {
        return getMenu()?.myAccount?.mySubscriptions?.pKod?.multiLangValues
    }

    override fun isSubscriptionActive(): Boolean {
        return getMenu()?.myAccount?.mySubscriptions?.pKod?.isActive ?: false
    }

    override fun isSettingsItemActive(): Boolean {
        return getMenu()?.myAccount?.settings?.dataSettings?.isActive ?: false
    }

    /**
     * Null clears memory and database; otherwise both take the new menu.
     */
    override fun updateMenu(menu: Menu?) {
        if (menu == null) {
            clearMenu()
        } else {
            saveMenu(menu)
        }
    }

    fun clearMenu() {
        cachedMenu = null
        menuDatabase.clearMenu()
    }

}
