/*
 * Describes one row of the account menu as a Parcelable value: ids, texts, row type, colour,
 * switch state and an optional icon defaulting to an arrow drawable. The companion holds the ids
 * of setting rows and the row type used for switches.
 */
package com.sysabex.gncplay.account

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.sysabex.gncplay.R
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AccountMenuItem(
    val id: String,
    val title: String,
    val subTitle: String,
    val type: Int,
    val subTitleColor: Int,
    var switchStatus: Boolean = false,
    @DrawableRes
    val imageIcon: Int? = R.drawable.icon_section_arrow,
    var isClickable: Boolean = true,
    val userImageUrl: String = ""
) : Parcelable {

    companion object {
        const val ACCOUNT_DATA_SAVER_ID = "dataSaver"
        const val ACCOUNT_WIFI_ONLY_ID = "wifiOnlyOffline"
        const val ACCOUNT_PLAYER_CACHE_ID = "playerCache"
        const val ACCOUNT_LISTEN_ONLY_SOUND_ID = "listenOnlySoundId"
        const val ACCOUNT_DOWNLOAD_ONLY_SOUND_ID = "downloadOnlySoundId"

        const val ACCOUNT_MENU_ROW_TYPE_SWITCH = 5
    }
}
