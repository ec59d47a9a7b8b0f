/*
 * Parcelable quota record read by Gson, holding package quota, used quota, an unlimited flag and
 * days until renewal.
 */
package com.sysabex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioBookQuotaDetail(
    @SerializedName("packageQuota")
    val packageQuota: Long,
    @SerializedName("usedQuota")
    val usedQuota: Long,
    @SerializedName("isUnlimited")
    val isUnlimited: Boolean,
    @SerializedName("daysToRenewal")
    val daysToRenewal: Int
) : Parcelable {
    companion object {
        /**
         * Shared instance whose numeric fields are -1 and whose isUnlimited is false.
         */
        val default = AudioBookQuotaDetail(-1, -1, false, -1)
    }
}
