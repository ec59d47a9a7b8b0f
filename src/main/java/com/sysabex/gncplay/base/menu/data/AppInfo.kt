/*
 * Parcelable holder for one nullable flag that defaults to false when omitted.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AppInfo(
    val isFbSdkEnabled: Boolean? = false,
) : Parcelable
