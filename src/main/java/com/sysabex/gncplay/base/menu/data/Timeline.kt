/*
 * Describes one timeline menu entry: year, icon, localized texts, videos and deeplink.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes each constructor property, private videoURL included.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class Timeline(
    var timelineYear: String?,
    var iconPath: String?,
    private var videoURL: String?,
    val videoList: List<TimeLineVideoItem>?,
    var title: MultiLangValues?,
    var subTitle: MultiLangValues?,
    var deeplinkURL: String?
) : BaseMenuItem()
