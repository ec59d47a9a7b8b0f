/*
 * Parcelable menu item with nullable date, image, video and deeplink strings and title, subtitle
 * and button MultiLangValues.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomBottomSheet(
    val lansmanDate: String?,
    val imagePath: String?,
    val videoPath: String?,
    val deeplinkUrl: String?,
    val title: MultiLangValues?,
    val subTitle: MultiLangValues?,
    val buttonText: MultiLangValues?
) : BaseMenuItem()
