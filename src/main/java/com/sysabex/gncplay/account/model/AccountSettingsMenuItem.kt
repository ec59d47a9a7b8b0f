package com.sysabex.gncplay.account.model

import androidx.annotation.DrawableRes

/**
 * One row of the account settings menu. [menuGroup] says which settings screen the row opens
 * ("dataSettings", "audioSettings", "deviceSettings", "playerSettings"), or "account_settings_extra_menu"
 * for the server-given extra rows, which carry their own [menuKey]. Extra rows have no icon (iconRes -1).
 */
data class AccountSettingsMenuItem(
    val menuGroup: String,
    val menuKey: String? = null,
    val title: String,
    @DrawableRes val iconRes: Int
)
