/*
 * Immutable podcast summary with id, author, listen count, and the most-listened month's label,
 * image and background colour code.
 */
package com.sysabex.model

data class TimeLinePodcast(
    val podcastId: Long,
    val podcastName: String,
    val author: String,
    val podcastImageUrl: String,
    val listenCount: Int,
    val mostListenedMonth: String,
    val mostListenedMonthImageUrl: String,
    val mostListenedMonthBackgroundColorCode: String
)
