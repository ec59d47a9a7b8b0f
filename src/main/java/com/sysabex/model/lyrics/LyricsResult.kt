/*
 * Parcelable lyrics payload: optional Lyrics and a mutable type, plus private read-only publisher,
 * writers, licence and lyricsfindID strings, each nullable.
 */
package com.sysabex.model.lyrics

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class LyricsResult(val lyrics: Lyrics?, var type: String?,
                        private val publisher: String?,
                        private val writers: String?,
                        private val licence: String?,
                        private val lyricsfindID: String?) : Parcelable
