/*
 * Builds the ordered list of menu keys for the subscriptions part of the account menu. It takes
 * three candidate entries from the MenuStore menu, passes each to addIfActive, and caches the
 * resulting keys on the instance.
 */
package account.subscriptions

import app.menu.cache.MenuItemHelpers
import app.menu.cache.MenuStore
import com.sysabex.gncplay.base.menu.data.BaseMenuItem

class SubscriptionMenuKeys(private val menuProvider: MenuStore) :
    MenuItemHelpers {

    /**
     * An empty list means the keys are not built yet, so an empty result is rebuilt on every call.
     */
    private var cachedKeys: List<String> = emptyList()

    fun getMenuKeys(): List<String> {
        if (cachedKeys.isNotEmpty()) {
            return cachedKeys
        } else {
            val items = arrayListOf<BaseMenuItem>()

            val myPlans = menuProvider.getMenu()?.myAccount?.mySubscriptions?.myPlans
            addIfActive(items, myPlans)

            val currentPackage = menuProvider.getMenu()?.myAccount?.mySubscriptions?.pKod
            addIfActive(items, currentPackage)

            val upgradablePlans = menuProvider.getMenu()?.myAccount?.mySubscriptions?.upgradablePlans
            addIfActive(items, upgradablePlans)

            // Sorts by ascending menuOrder. For example, orders 3, 1, 2 come out as 1, 2, 3.
            items.sortWith { o1, o2 -> o1.menuOrder - o2.menuOrder }
            // Items with a null menuKey are dropped, so there can be fewer keys than items.
            cachedKeys = items.mapNotNull { it.menuKey }
            return cachedKeys
        }
    }
}
