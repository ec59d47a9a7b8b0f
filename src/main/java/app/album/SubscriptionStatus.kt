/*
 * Chooses between native and in-app subscription handling and supplies the subscribe page URL,
 * both read from the cached menu.
 */
package app.album

import app.menu.cache.MenuStore
import app.services.PlayServicesManager

class SubscriptionStatus(val menuProvider: MenuStore) {

    /**
     * Computed once, on the first isInAppSubscription call, and later menu changes are ignored.
     * The result is NATIVE only when upgradable plans are active and Play Services is available,
     * and IN_APP otherwise, including when there is no menu.
     */
    private val subscriptionState by lazy {
        val upgradablePlans = menuProvider.getMenu()?.myAccount?.mySubscriptions?.upgradablePlans
        val gms = PlayServicesManager.instance.isGmsAvailableInApp()
        when (upgradablePlans?.isActive == true && gms) {
            true -> SubscriptionMode.NATIVE
            false -> SubscriptionMode.IN_APP
        }
    }

    fun getSubscribeUrl(): String {
        // The menu key is matched ignoring case. The fixed address is used when the menu, account,
        // extra menu or matching entry is missing.
        return menuProvider.getMenu()
            ?.myAccount?.extraMenu?.find { it.menuKey.equals("subcribefizycom", true) }?.htmlUrl
            ?: "https://subscribe.service.example/"
    }

    fun isInAppSubscription(): Boolean {
        return subscriptionState == SubscriptionMode.IN_APP
    }

}
