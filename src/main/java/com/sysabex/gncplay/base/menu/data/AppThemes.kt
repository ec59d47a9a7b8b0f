/*
 * Menu item carrying an optional, mutable list of theme names.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class AppThemes(
    var themesNames: List<String>?,
) : BaseMenuItem()
