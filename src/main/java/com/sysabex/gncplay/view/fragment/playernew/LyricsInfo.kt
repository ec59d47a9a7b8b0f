/*
 * Holds lyrics credit fields plus a header flag, made Parcelable through Parcelize so it can be
 * put into bundles or intents.
 */
package com.sysabex.gncplay.view.fragment.playernew

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class LyricsInfo constructor(
    var isHeader: Boolean,
    var publisher: String,
    var writer: String,
    var licence: String,
    var song: String,
    var artist: String,
) : Parcelable
