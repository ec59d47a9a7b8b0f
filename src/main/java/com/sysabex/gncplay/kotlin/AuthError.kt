/*
 * Error code read by Gson from the errorCode JSON field, and parcelable.
 */
package com.sysabex.gncplay.kotlin

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthError(@SerializedName("errorCode") val errorCode: Int) : Parcelable
