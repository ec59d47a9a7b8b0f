/*
 * Carries four nullable ad-manager settings, made parcelable so they can be passed between Android
 * components in a Bundle.
 */
package com.sysabex.model.menu

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AdManagerOptions(val menuKey: String?,
        val minMediaEventCount: Int?,
        val minDurationSec: Int?,
        val maxAdCountSession: Int?) : Parcelable
