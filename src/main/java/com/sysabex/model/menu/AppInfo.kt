/*
 * Parcelable app flags; isFbSdkEnabled is false only when the argument is omitted.
 */
package com.sysabex.model.menu

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AppInfo(val isFbSdkEnabled: Boolean? = false) : Parcelable
