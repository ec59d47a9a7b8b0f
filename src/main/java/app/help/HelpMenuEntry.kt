/*
 * Holds a help menu kind, its list position and a menu item.
 */
package app.help

import com.sysabex.gncplay.base.menu.data.BaseMenuItem

class HelpMenuEntry(
        val helpMenu: HelpMenuType,
        val position: Int,
        private val baseMenuItem: BaseMenuItem
)
