/*
 * Parcelable share payload holding a URL, header icon, title and subtitle, each defaulting to
 * empty or zero.
 */
package com.sysabex.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareUrlItem(val url: String = "",
                        val shareHeroIcon: Int = 0,
                        val shareHeroTitleText: String = "",
                        val shareHeroSubtitleText: String = "") : Parcelable
