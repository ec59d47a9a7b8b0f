/*
 * Search menu item that adds only an image path to BaseMenuItem.
 */
package com.sysabex.model

import com.sysabex.gncplay.base.menu.data.BaseMenuItem

data class SearchMenuCategory(val imagePath: String) : BaseMenuItem()
