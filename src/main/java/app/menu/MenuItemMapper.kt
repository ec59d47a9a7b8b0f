/*
 * Turns a menu's tab model into tab bar entries: each present section flagged for the tab bar
 * becomes a SortableMenuItem with a fixed id and a localized title, and the one whose key matches
 * mainPage is marked. Sections are added in a fixed order, and premium only while the grace period
 * capability is AVAILABLE.
 */
package app.menu

import android.content.Context
import androidx.annotation.StringRes
import app.album.SortableMenuItem
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.base.menu.data.BaseMenuItem
import com.sysabex.gncplay.base.menu.data.Menu

/**
 * Builds the [SortableMenuItem] list of the menu's tab bar items.
 *
 * @return [SortableMenuItem] list, empty when the menu has no tab menu model
 */
fun Menu.buildMenuItems(context: Context): ArrayList<SortableMenuItem> {
    val menuItems = ArrayList<SortableMenuItem>()
    // No tab model leaves the list empty.
    tabMenu?.let { mainItems ->
        if (mainItems.search != null && true == mainItems.search?.isShowOnTabbar)
            // The true == test treats an unset flag the same as hidden.
            menuItems.add(mainItems.search!!.toMenuItem(context, 0, mainPage, R.string.tabmenu_search))

        if (mainItems.discover != null && true == mainItems.discover?.showOnTabbar)
            menuItems.add(mainItems.discover!!.toMenuItem(context, 1, mainPage, R.string.tabmenu_discover))

        if (mainItems.videos != null && true == mainItems.videos?.isShowOnTabbar)
            menuItems.add(mainItems.videos!!.toMenuItem(context, 2, mainPage, R.string.tabmenu_videos))

        // Premium is skipped whatever its flag says unless this capability is AVAILABLE.
        if (CapabilityManager.instance.getGracePeriodCapability() == FeatureCapability.AVAILABLE) {
            if (mainItems.premium != null && true == mainItems.premium?.isShowOnTabbar)
                menuItems.add(mainItems.premium!!.toMenuItem(context, 3, mainPage, R.string.tabmenu_premium))
        }

        // Ids are not contiguous: 0, 1, 2, 3, then 7 and 9.
        if (mainItems.myAccount != null && true == mainItems.myAccount?.showOnTabbar)
            menuItems.add(mainItems.myAccount!!.toMenuItem(context, 7, mainPage, R.string.tabmenu_myAccount))

        if (mainItems.myMusic != null && true == mainItems.myMusic?.isShowOnTabbar)
            menuItems.add(mainItems.myMusic!!.toMenuItem(context, 9, mainPage, R.string.tabmenu_myMusics))

    }
    return menuItems
}

fun BaseMenuItem.toMenuItem(context: Context, menuId: Int, mainPage: String, @StringRes resourceId: Int): SortableMenuItem {
    // The boolean is true on a case-insensitive key match, e.g. menuKey "Search" against mainPage
    // "search".
    return SortableMenuItem(menuId, menuOrder, menuKey.equals(mainPage, ignoreCase = true), context.getString(resourceId), this)
}
