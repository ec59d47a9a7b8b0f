/*
 * Bundles a timeline's listening statistics; every field is nullable, but only the last three
 * default to null, so the first five must always be passed.
 */
package com.sysabex.model

data class TimeLine(
    val timelinePlaylist: TimelinePlayListInfo?,
    val mostListenSongs: List<TimeLineSong>?,
    val mostListenArtists: List<TimeLineArtist>?,
    val mostListenAlbums: List<TimeLineAlbum>?,
    val mostListenPlaylists: List<TimeLinePlayList>?,
    val mostListenedPodcasts: List<TimeLinePodcast>? = null,
    val timelineMoods: List<TimeLineMood>? = null,
    val timelineSummary: TimeLineSummary? = null,
)
