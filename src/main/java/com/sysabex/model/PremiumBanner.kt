/*
 * Holds one premium banner's image path, read from JSON key imagePath.
 */
package com.sysabex.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PremiumBanner(
    @SerializedName("imagePath")
    val imagePath: String,
)
