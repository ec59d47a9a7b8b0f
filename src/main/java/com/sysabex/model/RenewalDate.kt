/*
 * Stores a renewal date as separate minute, hour, day, month and year integers, Parcelable and
 * kept by @Keep.
 */
package com.sysabex.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RenewalDate(
    val minutes: Int = 0,
    val hours: Int = 0,
    val month: Int = 0,
    val year: Int = 0,
    val day: Int = 0
) : Parcelable {

    /**
     * True only when all five fields are nonzero, so a default instance is false, as is hours 0
     * with minutes 30.
     */
    fun isValid(): Boolean {
        return minutes != 0 &&
                hours != 0 &&
                month != 0 &&
                year != 0 &&
                day != 0
    }
}
