/*
 * Parcelable value of four private nullable properties, which other code can reach only through
 * equals, hashCode, toString or parcelling.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the CREATOR that lint's ParcelCreator check expects.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class AdManagerOptions(
    private val menuKey: String?,
    private val minMediaEventCount: Int?,
    private val minDurationSec: Int?,
    private val maxAdCountSession: Int?
) : Parcelable
