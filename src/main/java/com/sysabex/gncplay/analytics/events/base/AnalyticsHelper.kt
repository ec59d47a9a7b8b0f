/*
 * Turns an ExtractedEvent's numeric source code into the source type text that is sent to
 * analytics. A fixed table maps known codes to literal names, and several codes share one name.
 * Code 32 and any unlisted code look at the event's playlist type instead. Unlisted codes can also
 * fall back to the playlist user type, or to "Other". The function reads only the event passed in
 * and keeps no state.
 */
package com.sysabex.gncplay.analytics.events.base

import android.annotation.SuppressLint

object AnalyticsHelper {
    // Maps the playback source code of the event to the source type reported to analytics
    @SuppressLint("SwitchIntDef")
    fun getSourceType(extractedEvent: ExtractedEvent): String = when (extractedEvent.sourceCode) {
        1 -> "fizyPlaylist"
        4 -> "Album"
        23 -> "Artist"
        7 -> "RecentlyPlayed"
        12 -> "DownloadedList"
        // Code 32 takes its name from the playlist type. "ADMIN" or "PLAYLIST" give
        // "fizyPlaylist", any other non-empty value such as "X" is returned as it is, and an empty
        // one also gives "fizyPlaylist".
        32 -> {
            when {
                (extractedEvent.sourcePlaylistType.isNotEmpty() && (extractedEvent.sourcePlaylistType == "ADMIN" || extractedEvent.sourcePlaylistType == "PLAYLIST"))
                -> "fizyPlaylist"

                extractedEvent.sourcePlaylistType.isNotEmpty()                                     -> extractedEvent.sourcePlaylistType
                else                                                                               -> "fizyPlaylist"
            }
        }
        // Each pair of codes maps to one name, so the result alone can't tell which of the two
        // codes came in.
        25, 28 -> "UserLikedList"
        16, 17 -> "Search"
        20 -> "PopularVideos"
        26 -> "fizyMood"
        30, 36 -> "UserList"
        31, 37 -> "ListByAnotherFizyUser"
        21 -> "ChosenVideos"
        33 -> "NewVideosLocal"
        34 -> "NewVideosForeign"
        35 -> "NewVideosGlobal"
        38 -> "fizyVideoPlaylist"
        39 -> "fizyTema"
        40 -> "Timeline"
        41 -> "fizyPlaylist"
        42 -> "SeaarchRelated"
        43 -> "Şarkı Radyosu"
        44 -> "Sanatçı Radyosu"
        45 -> "RecommendedFromList"
        46 -> "Nostalgia"
        47 -> "SearchHistory"
        48 -> "SearchTrending"
        // These branches test constant codes, so their order doesn't matter; listing 53 before 49
        // gives the same results.
        53 -> "AudioBook"
        49 -> "Podcast"
        50 -> "NeBuCalan"
        else                                -> {
            // Unlisted codes repeat the code 32 test, but an empty playlist type moves on to the
            // user type. For example, code 99 with an empty playlist type and a null or empty user
            // type gives "Other". The same code with user type "Y" gives "Y".
            if (extractedEvent.sourcePlaylistType.isNotEmpty() && (extractedEvent.sourcePlaylistType == "ADMIN" || extractedEvent.sourcePlaylistType == "PLAYLIST")) {
                "fizyPlaylist"
            } else if (extractedEvent.sourcePlaylistType.isNotEmpty()) {
                extractedEvent.sourcePlaylistType
            } else if (extractedEvent.playlistUserType.isNullOrEmpty()) {
                "Other"
            } else {
                extractedEvent.playlistUserType ?: ""
            }
        }
    }
}
