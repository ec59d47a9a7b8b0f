/*
 * Parcelable app-rater settings whose nullable fields fall back to the companion constants when
 * constructor arguments are omitted.
 */
package com.sysabex.model.menu

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * The lint check is silenced because Parcelize generates the CREATOR that the check looks for.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class AppRater(
        var isActive: Boolean? = false,
        var firstInstallDifferenceDay: Int? = AR_DEFAULT_INSTALL_DIFF,
        var currentVersionDifferenceDay: Int? = AR_DEFAULT_CURRENT_VERSION_DIFF,
        var loginCount: Int? = AR_DEFAULT_LOGIN_COUNT,
        var lastShowDateDifferenceDay: Int? = AR_DEFAULT_LAST_SHOW_DIFF,
        var initialStarCount: Int? = AR_DEFAULT_STAR_COUNT
) : Parcelable {
    /**
     * Passing null explicitly keeps null; for example, AppRater(loginCount = null) does not become
     * 30.
     */
    companion object {
        const val AR_DEFAULT_INSTALL_DIFF = 180
        const val AR_DEFAULT_CURRENT_VERSION_DIFF = 30
        const val AR_DEFAULT_LOGIN_COUNT = 30
        const val AR_DEFAULT_LAST_SHOW_DIFF = 3
        const val AR_DEFAULT_STAR_COUNT = 5
    }
}
