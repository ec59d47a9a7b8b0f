/*
 * Groups settings sections into one parcelable menu item, and each section defaults to null, so
 * readers must handle any section being absent.
 */
package com.sysabex.gncplay.base.menu.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Settings(
    val playerSettings: PlayerSettings? = null,
    val audioSettings: BaseMenuItem? = null,
    val dataSettings: BaseMenuItem? = null,
    private val notificationSettings: BaseMenuItem? = null,
    val deviceSettings: BaseMenuItem? = null
): BaseMenuItem(), Parcelable
