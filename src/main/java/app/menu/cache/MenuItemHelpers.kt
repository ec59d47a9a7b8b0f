/*
 * Appends an item to the list only when it is non-null and marked active.
 */
package app.menu.cache

import com.sysabex.gncplay.base.menu.data.BaseMenuItem

interface MenuItemHelpers {
    fun addIfActive(menuList: ArrayList<BaseMenuItem>, item: BaseMenuItem?) {
        if (item?.isActive == true) menuList.add(item)
    }
}
