/*
 * Groups five nullable menu details into one parcelable object that is itself a MenuBaseDetail, so
 * details can nest.
 */
package com.sysabex.model.menu

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AboutApp(
        var appVersion: MenuBaseDetail?,
        var offlineQuality: MenuBaseDetail?,
        var eula: MenuBaseDetail?,
        var privacy: MenuBaseDetail?,
        var suggest: MenuBaseDetail?
): MenuBaseDetail(), Parcelable
