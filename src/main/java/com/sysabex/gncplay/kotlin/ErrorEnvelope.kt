/*
 * Outer JSON object whose error field holds an AuthError; a missing field gives null.
 */
package com.sysabex.gncplay.kotlin

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorEnvelope(@SerializedName("error") val error: AuthError?) : Parcelable
