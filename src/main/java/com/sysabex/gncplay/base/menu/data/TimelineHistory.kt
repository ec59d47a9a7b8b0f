/*
 * Pairs an image path with a deeplink for a timeline history menu entry.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class TimelineHistory(
    var imagePath: String?,
    var deeplinkURL: String?
) : BaseMenuItem()
