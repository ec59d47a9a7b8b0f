/*
 * Parcelable ad settings passed as one unit: song-count and duration thresholds, a per-session ad
 * cap and a base URL, all nullable.
 */
package com.sysabex.model.menu

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class MediaAdOptions(private val menuKey: String?,
                          val minListenSongCount: Int?,
                          val minDurationSec: Int?,
                          val maxAdCountSession: Int?,
                          val baseUrl: String?) : Parcelable
