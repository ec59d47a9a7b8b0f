package com.sysabex.gncplay.base.menu.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The offers part of the menu: whether operator offers are switched on (PackageManager's legacy offer access). */
@Parcelize
data class Offers(
    @SerializedName("offerSettings") val offerSettings: OfferSettings? = null
) : Parcelable
