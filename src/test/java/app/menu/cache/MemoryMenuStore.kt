package app.menu.cache

import com.sysabex.gncplay.base.menu.data.Menu
import com.sysabex.gncplay.base.menu.data.MultiLangValues

/** Test helper: the menu kept in memory (the app keeps it in its database). */
class MemoryMenuStore : MenuStore {
    private var menu: Menu? = null
    override fun saveMenu(menu: Menu) { this.menu = menu }
    override fun getMenu() = menu
    override fun getPlayerDefaultValue() = 0
    override fun isMySubscriptionActive() = false
    override fun getSubscriptionMultiLangValues(): MultiLangValues? = null
    override fun isSubscriptionActive() = false
    override fun isSettingsItemActive() = false
    override fun updateMenu(menu: Menu?) { this.menu = menu }
}
