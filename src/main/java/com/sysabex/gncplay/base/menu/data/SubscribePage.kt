/*
 * Parcelable menu item with two nullable URLs that default to an empty string.
 */
package com.sysabex.gncplay.base.menu.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscribePage(
    private val shareUrl: String? = "",
    private val settingsUrl: String? = ""
): BaseMenuItem(), Parcelable
