package com.sysabex.gncplay.base.menu.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The payment part of the menu: the agreement pages shown before a purchase. */
@Parcelize
data class PaymentMenu(
    @SerializedName("agreementsMenu") val agreementsMenu: AgreementsMenu? = null
) : Parcelable
