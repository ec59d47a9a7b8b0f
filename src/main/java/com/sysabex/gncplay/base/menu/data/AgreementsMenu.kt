package com.sysabex.gncplay.base.menu.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The agreement pages of the payment menu; the distant sale agreement's page is its htmlUrl. */
@Parcelize
data class AgreementsMenu(
    @SerializedName("distantSaleAgreement") val distantSaleAgreement: BaseMenuItem? = null
) : Parcelable
