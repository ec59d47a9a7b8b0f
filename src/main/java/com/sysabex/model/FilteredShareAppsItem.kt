/*
 * Carries one share target's package, name, type and icon, and sorts items by appType in ascending
 * order.
 */
package com.sysabex.model

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@SuppressLint("ParcelCreator")
class FilteredShareAppsItem() : Parcelable, Comparable<FilteredShareAppsItem> {

    /**
     * These lateinit fields are set only by the five-argument constructor; reading one on an item
     * made with the empty constructor throws UninitializedPropertyAccessException.
     */
    lateinit var packageName: String
    lateinit var appName: String
    var appType: Int = -1
    lateinit var appIcon: Drawable
    var appIconResId: Int = -1

    constructor(
            packageName: String,
            appName: String,
            appType: Int,
            appIcon: Drawable,
            appIconResId: Int
    ) : this() {
        this.packageName = packageName
        this.appName = appName
        this.appType = appType
        this.appIcon = appIcon
        this.appIconResId = appIconResId
    }

    override fun compareTo(other: FilteredShareAppsItem): Int {
        return appType.compareTo(other.appType)
    }
}
