/*
 * Holds a user's subscription package state, read from JSON by Gson and passed between Android
 * components as a Parcelable. Only the constructor properties survive parcelling.
 */
package com.sysabex.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Kept from code shrinking so that reflection-based JSON mapping still finds its fields. A copy
 * rebuilt from a Parcel has activeRight and userRights as null, whatever Gson had set.
 */
@Keep
@Parcelize
data class UserPackageInfo(
    @SerializedName("nextRenewalDate")
    val nextRenewalDate: RenewalDate? = null,
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("cancelReqSent")
    val cancelReqSent: Boolean = false,
    @SerializedName("listeningPackage")
    val listeningPackage : ListeningPackageCompact?) : Parcelable {

    /** The right (package allowance) in use now; not parcelled. */
    @IgnoredOnParcel
    @SerializedName("activeRight")
    val activeRight: UserRight? = null

    /** All the user's rights; not parcelled. */
    @IgnoredOnParcel
    @SerializedName("userRights")
    val userRights: ArrayList<UserRight>? = null
}
