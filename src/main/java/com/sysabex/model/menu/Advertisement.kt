/*
 * Parcelable ad settings: a base URL and two Double values, all non-null and mutable after
 * construction.
 */
package com.sysabex.model.menu

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Advertisement(var radioAdBaseUrl: String, var radioSkipAdOffsetSecond: Double,
                         var radioAdIntervalHour: Double) : Parcelable
