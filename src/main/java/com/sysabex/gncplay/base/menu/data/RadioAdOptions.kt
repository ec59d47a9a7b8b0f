/*
 * Carries ad options as a parcelable value, and every field has a default, so it can be built with
 * no arguments.
 */
package com.sysabex.gncplay.base.menu.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RadioAdOptions(
    private val advertisementType: Int = 0,
    private val listenSongCount: Int = 0,
    private val durationSec: Int = 0,
    private val maxAdCountSession: Int = 99,
    private val baseUrl: String = ""
): Parcelable
