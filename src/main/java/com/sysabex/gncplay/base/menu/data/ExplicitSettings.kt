/*
 * Parcelable menu item with a title and two subtitles as MultiLangValues, each null by default.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class ExplicitSettings(
    val title: MultiLangValues? = null,
    val subTitle1: MultiLangValues? = null,
    val subTitle2: MultiLangValues? = null
): BaseMenuItem()
