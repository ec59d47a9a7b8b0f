/*
 * Wraps the optional "error" object of a JSON error body; parcelable for Android.
 */
package com.sysabex.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorEnvelope(
    @SerializedName("error")
    val error: AuthError?
) : Parcelable
