/*
 * Parcelable pair of a video screen name and URL, both nullable.
 */
package com.sysabex.gncplay.base.menu.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeLineVideoItem(
    val videoScreenName: String?,
    val videoUrl: String?
) : Parcelable
