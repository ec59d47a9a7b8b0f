package com.sysabex.gncplay.base.menu.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Switch of the operator offers (menu "offers.offerSettings"); off when the menu does not say. */
@Parcelize
data class OfferSettings(
    @SerializedName("enabled") val isEnabled: Boolean = false
) : Parcelable
