/*
 * Parcelable wrapper holding an ordered list of Lrc lyric lines.
 */
package com.sysabex.model.lyrics

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Lyrics(val lrc: List<Lrc>) : Parcelable
