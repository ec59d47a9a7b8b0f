/*
 * Parcelable holder for three radio ad settings; @Parcelize generates the parceling code, and the
 * data class gives equality over all three fields.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@SuppressLint("ParcelCreator")
data class Advertisement(
        var radioAdBaseUrl: String,
        var radioSkipAdOffsetSecond: Double,
        var radioAdIntervalHour: Double
) : Parcelable
