/*
 * Defines the scope, visibility and kind enums, and turns an integer page mode plus a playlist
 * kind into a PlaylistScreenMode. forPageMode asks stateFor for the visibility in modes 1 and 2,
 * where PLAYLIST becomes ALL_WITHOUT_LIKED_SONGS and VIDEO_PLAYLIST becomes
 * ALL_WITHOUT_LIKED_VIDEOS. Mode 3 ignores the kind and returns SELF with PUBLIC.
 */
package app.playlist2

import com.sysabex.gncplay.view.fragment.mymusic.mylists.PageMode
import kotlin.jvm.JvmStatic

class PlaylistScreenModes {
    enum class ListScope {
        SELF, WITH_LIKED
    }

    enum class PlaylistVisibility {
        PUBLIC, PRIVATE, ALL, ALL_WITHOUT_LIKED_SONGS, ALL_WITHOUT_LIKED_VIDEOS
    }

    enum class PlaylistKind {
        PLAYLIST, VIDEO_PLAYLIST
    }

    companion object {
        fun stateFor(type: PlaylistKind): PlaylistVisibility {
            return when(type) {
                PlaylistKind.PLAYLIST -> PlaylistVisibility.ALL_WITHOUT_LIKED_SONGS
                PlaylistKind.VIDEO_PLAYLIST -> PlaylistVisibility.ALL_WITHOUT_LIKED_VIDEOS
                else -> PlaylistVisibility.ALL
            }
        }

        // Page modes 1 and 2 share the same screen mode; unknown modes fall back to the default.
        @JvmStatic
        fun forPageMode(@PageMode mode: Int, type: PlaylistKind): PlaylistScreenMode {
            return when(mode) {
                0 -> DefaultPlaylistScreenMode
                // Each call builds a new instance, unlike the default singleton, and leaves
                // includeLiked at its false default.
                1 -> PlaylistScreenMode(ListScope.SELF, stateFor(type))
                2 -> PlaylistScreenMode(ListScope.SELF, stateFor(type))
                3 -> PlaylistScreenMode(ListScope.SELF, PlaylistVisibility.PUBLIC)
                else -> DefaultPlaylistScreenMode
            }
        }
    }
}
