/*
 * Holds a competition's end time, playlist id and localized texts, all defaulted for no-argument
 * construction.
 */
package com.sysabex.gncplay.base.menu.data

data class UniversityCompetition(
    val endTime : Long = 0,
    val playlistId : String = "",
    val title : MultiLangValues? = null,
    val subTitle1: MultiLangValues? = null,
    val subTitle2: MultiLangValues? = null
) : MenuBaseDetail()
