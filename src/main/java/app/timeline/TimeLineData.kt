/*
 * Holds one immutable snapshot of the timeline screen's data, from the user's top artists, songs,
 * albums, playlists and podcasts to moods and summary. Every property has a default, so an
 * instance with no arguments is valid and changed copies can be made with copy.
 */
package app.timeline

import androidx.compose.runtime.Stable
import com.sysabex.model.TimeLineAlbum
import com.sysabex.model.TimeLineArtist
import com.sysabex.model.TimeLineMood
import com.sysabex.model.TimeLinePlayList
import com.sysabex.model.TimeLinePodcast
import com.sysabex.model.TimeLineSong
import com.sysabex.model.TimeLineSummary
import com.sysabex.model.TimelinePlayListInfo

@Stable
data class TimeLineData(
    val waitingTimeMs: Long = 0L,
    val showProgressIndicator: Boolean = false,
    val videoUrlKey: String? = null,
    val userName: String? = null,
    val hasTimelinePlaylist: Boolean = false,
    val topArtistList: List<TimeLineArtist>? = null,
    val topSongList: List<TimeLineSong>? = null,
    val topAlbumList: List<TimeLineAlbum>? = null,
    val topPlayLists: List<TimeLinePlayList>? = null,
    val topPodcasts: List<TimeLinePodcast>? = null,
    val timeLinePodcast: TimeLinePodcast? = null,
    val timeLinePodcastIndex: Int = -1,
    val podcastBgColor: Int? = null,
    val timelineMoods: List<TimeLineMood>? = null,
    val moodIndex: Int = -1,
    val totalDuration: Long = 0L,
    val timeLineSummary: TimeLineSummary? = null,
    val timeLinePlayListInfo: TimelinePlayListInfo? = null,
    val timelineYear: String? = null,
    val screenName: String? = null,
)
