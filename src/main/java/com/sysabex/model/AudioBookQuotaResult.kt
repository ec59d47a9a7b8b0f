/*
 * Holds an audio book quota reply whose fields Gson reads from the named JSON keys. The defaults
 * of -1 and 0 mark values that were not given, and hasError has no JSON key.
 */
package com.sysabex.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioBookQuotaResult(
    val hasError: Boolean = false,
    @SerializedName("remainingQuota")
    val remainingQuota: Long = -1L,
    @SerializedName("totalQuota")
    val totalQuota: Long = 0L,
    @SerializedName("daysToRenewal")
    val daysToRenewal: Int = -1
) : Parcelable
