/*
 * Player cache and feed settings; omitted arguments take defaults, so PlayerOptions() holds
 * cacheNextSongCount 2 and cacheMaxSize 200.
 */
package com.sysabex.model.menu

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class PlayerOptions(
        var cacheNextSongCount: Int = 2,
        var cacheDiskRatio: Int = 10,
        var cacheMaxSize: Int = 200,
        var feedElapseTime: Int = 1)
    : Parcelable
