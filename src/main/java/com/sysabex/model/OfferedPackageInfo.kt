/*
 * Parcelable, Gson-read pairing of the user's listening packages with the packages offered to
 * them, plus an optional text; both lists and their elements may be null.
 */
package com.sysabex.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfferedPackageInfo(
    @SerializedName(value = "userListeningPackages")
    val userListeningPackages: List<UserPackageInfo?>?,
    @SerializedName(value = "offerablePackages")
    val offeredPackages: List<ListeningPackageCompact?>?,
    @SerializedName("text")
    val text: String? = ""
) : Parcelable
