/*
 * Contract for persisting one menu; loading may yield null.
 */
package menu.storage

import com.sysabex.gncplay.base.menu.data.Menu

interface MenuStore {
    fun saveMenu(menu: Menu)

    fun clearMenu()

    fun loadMenu(): Menu?
}
