/*
 * Parcelable lyric line holding its text, an optional timestamp string, and a private highlight
 * flag.
 */
package com.sysabex.model.lyrics

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Lrc(val line:String ,
               var milliseconds: String?,
               private var isHighlight: Boolean) : Parcelable
