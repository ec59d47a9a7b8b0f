/*
 * Parcelable pair of a private nullable menu key and a nullable active flag, marked deprecated for
 * new code.
 */
package com.sysabex.model.menu

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Deprecated(message = "Use MenuBaseItem instead of this")
@SuppressLint("ParcelCreator")
@Parcelize
data class BasicMenuItem(private var menuKey: String?, var isActive: Boolean?) : Parcelable
