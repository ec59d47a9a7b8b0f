/*
 * Parcelable set of mutable, nullable thresholds, each defaulting to a companion constant, so an
 * instance built with no arguments is inactive but fully populated.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AppRater(
    var isActive: Boolean? = false,
    var firstInstallDifferenceDay: Int? = AR_DEFAULT_INSTALL_DIFF,
    var currentVersionDifferenceDay: Int? = AR_DEFAULT_CURRENT_VERSION_DIFF,
    var loginCount: Int? = AR_DEFAULT_LOGIN_COUNT,
    var lastShowDateDifferenceDay: Int? = AR_DEFAULT_LAST_SHOW_DIFF,
    var initialStarCount: Int? = AR_DEFAULT_STAR_COUNT,
    var minListenCount: Int? = AR_DEFAULT_MIN_LISTEN_COUNT,
    var minListenDuration: Int? = AR_DEFAULT_MIN_LISTEN_DURATION
) : Parcelable {
    /**
     * Compile-time constants so they can serve as constructor defaults; changing one alters every
     * AppRater built without that argument. An explicit null still overrides them, so readers must
     * handle null separately.
     */
    companion object {
        const val AR_DEFAULT_INSTALL_DIFF = 60
        const val AR_DEFAULT_CURRENT_VERSION_DIFF = 3
        const val AR_DEFAULT_LAST_SHOW_DIFF = 5
        const val AR_DEFAULT_STAR_COUNT = 5
        const val AR_DEFAULT_MIN_LISTEN_COUNT = 10
        const val AR_DEFAULT_MIN_LISTEN_DURATION = 35
        const val AR_DEFAULT_LOGIN_COUNT = 4
    }
}
