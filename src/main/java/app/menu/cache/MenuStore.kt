/*
 * Contract for reading and replacing the cached menu and its subscription, settings and player
 * values; MenuCache implements it.
 */
package app.menu.cache

import com.sysabex.gncplay.base.menu.data.Menu
import com.sysabex.gncplay.base.menu.data.MultiLangValues

interface MenuStore {

    fun saveMenu(menu: Menu)

    fun getMenu(): Menu?

    fun getPlayerDefaultValue(): Int

    fun isMySubscriptionActive(): Boolean

    fun getSubscriptionMultiLangValues(): MultiLangValues?

    fun isSubscriptionActive(): Boolean

    fun isSettingsItemActive(): Boolean

    fun updateMenu(menu: Menu?)
}
