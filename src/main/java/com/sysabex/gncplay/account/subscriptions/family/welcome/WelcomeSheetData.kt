/*
 * Holds the string and drawable resource IDs, plus a flag, that FamilyWelcomeSheetDialog reads to
 * fill its header, texts and buttons.
 */
package com.sysabex.gncplay.account.subscriptions.family.welcome

import androidx.annotation.Keep
import com.sysabex.gncplay.R

@Keep
data class WelcomeSheetData(
    val titleResId: Int = 0,
    val infoTextResId: Int = 0,
    val heroImageId: Int = 0,
    val buttonTextResId: Int = 0,
    val hasLaterButton: Boolean = false
) {

    companion object {
        /**
         * The default is the duo package welcome, with its title, subtitle, hero image and start
         * button and no later button.
         */
        fun createDefault() = WelcomeSheetData(
            titleResId = R.string.family_welcome_sheet_duo_package_title,
            infoTextResId = R.string.family_welcome_sheet_duo_package_subtitle,
            heroImageId = R.drawable.duo_welcome,
            buttonTextResId = R.string.family_welcome_sheet_start,
            hasLaterButton = false
        )
    }
}
