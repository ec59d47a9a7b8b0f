/*
 * Holds the numeric errorCode Gson reads from a JSON error object; parcelable.
 */
package com.sysabex.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthError(
    @SerializedName("errorCode")
    val errorCode: Int
) : Parcelable
