/*
 * Wraps a nullable authorize flag, defaulting to false, as a Parcelable whose creator is generated
 * by Parcelize.
 */
package com.sysabex.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AuthorizeResponse(
    val authorize: Boolean? = false,
) : Parcelable
