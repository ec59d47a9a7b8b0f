/*
 * Immutable listening-summary record that groups song, podcast and episode counts and durations
 * with display flags, season, month and genre labels, and contrast-image text; as a data class it
 * compares by value and supports copy.
 */
package com.sysabex.model

/**
 * Every property is non-null except mostListenSongTimeRange, so callers must supply all other
 * values.
 */
data class TimeLineSummary(
    val totalSongCount: Long,
    val totalSongDuration: Long,
    val isTimeLineSummaryShow: Boolean,
    val isTimeLineSummaryPodcastShow: Boolean,
    val isTimeLineSummarySongShow: Boolean,
    val totalPodcastCount: Long,
    val totalEpisodeCount: Long,
    val totalEpisodeDuration: Long,
    val totalCount: Long,
    val totalDuration: Long,
    val mostListenSeason: String,
    val seasonBackgroundImageUrl: String,
    val seasonBackgroundColorCode: String,
    val mostListenMonth: String,
    val totalListenGenreCount: Int,
    val isMoodContrast: Boolean,
    val contrastImageUrl: String,
    val contrastTitle: String,
    val contrastImageText: String,
    val mostListenGenre: String,
    val mostListenSongTimeRange: String?,
)
