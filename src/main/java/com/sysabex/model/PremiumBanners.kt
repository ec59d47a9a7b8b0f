/*
 * Wraps the banner list that Gson reads from JSON key sliders.
 */
package com.sysabex.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PremiumBanners(
    @SerializedName("sliders")
    val sliders: List<PremiumBanner>,
)
