/*
 * Skip limits held as three integers: a window in hours, an allowed count and a warning value.
 */
package com.sysabex.gncplay.base.capability.data

import com.google.gson.annotations.SerializedName

data class SkipRestriction(
        @SerializedName("skipDurationHr") val skipDurationHour: Int,
        @SerializedName("skipCount") val skipCount: Int,
        @SerializedName("skipWarning") val skipWarning: Int
)
