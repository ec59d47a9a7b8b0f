/*
 * Parcelable menu item holding nullable date, image, icon and video strings plus title, subtitle
 * and footer texts as MultiLangValues.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Comingtimeline(
    val lansmanDate: String?,
    val imagePath: String?,
    val iconPath: String?,
    private val videoUrl: String?,
    val title: MultiLangValues?,
    val subTitle: MultiLangValues?,
    val footerTitle: MultiLangValues?,
) : BaseMenuItem()
