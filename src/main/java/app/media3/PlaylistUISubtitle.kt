/*
 * Builds the subtitle model for a playlist from a song Playlist or a VideoPlayList. It decides
 * whether to show the follower count and the more-options subtitle, picks the owner's avatar
 * drawable, and asks AccountHelper's list checker whether the owner's list is the user's own. Both
 * converters force-unwrap id, so a null id throws NullPointerException. Null user name and avatar
 * URL become empty strings.
 */
package app.media3

import app.account.AccountHelper
import app.extensions.isDailyMix
import app.extensions.isDiscoverWeekly
import app.extensions.isLikedSongsType
import app.extensions.isLikedVideosById
import app.extensions.isLikedVideosType
import app.extensions.isOwnPlaylist
import app.extensions.isOwnVideoList
import app.extensions.isSpecialUser
import app.extensions.isTlPlaylist
import com.sysabex.gncplay.R
import com.sysabex.model.Playlist
import com.sysabex.model.VideoPlayList

data class PlaylistUISubtitle(
    val playlistId: String,
    val userName: String,
    val userAvatarUrl: String,
    val isPublic: Boolean,
    val followerCount: Int,
    val songCount: Int,
    val showFollowerCount: Boolean,
    val showSongCount: Boolean,
    val showMoreOptionsSubtitle: Boolean,
    val isCurrentUsersPlaylist: Boolean,
    val showUserName: Boolean,
    val avatarResId: Int,
    val mediaTypeResId: Int,
) {
    companion object {
        fun Playlist.toZentaBexProperties(): PlaylistUISubtitle {
            // Both flags start true, and only the branches below turn them off.
            var showFollowerCount = true
            var showMoreOptionsSubtitle = true
            when {
                // Discover Weekly is tested first and hides both flags. A list that matches
                // several predicates takes only the first matching branch.
                isDiscoverWeekly() -> {
                    showFollowerCount = false
                    showMoreOptionsSubtitle = false
                }

                // These types hide only the follower count, and showMoreOptionsSubtitle stays
                // true.
                isTlPlaylist() || isDailyMix() || isLikedSongsType() -> showFollowerCount = false
                // Own playlists keep the defaults.
                isOwnPlaylist() -> Unit
            }
            // Owners for whom isSpecialUser holds get a distinct drawable. All others get the
            // generic profile icon.
            val avatar =
                if (user.isSpecialUser()) R.drawable.ic_fizy_playlist_owner else R.drawable.icon_user_profile
            // isGeneratedForUser overrides the branches above. For example, an own playlist that
            // is generated for the user still gets showFollowerCount false, while showSongCount
            // and showUserName are always true.
            return PlaylistUISubtitle(
                playlistId = this.id!!,
                userName = this.user?.username.orEmpty(),
                userAvatarUrl = this.user?.avatarUrl.orEmpty(),
                isPublic = this.isPublic,
                followerCount = this.likeCount,
                songCount = this.songCount,
                showFollowerCount = if (isGeneratedForUser) false else showFollowerCount,
                showSongCount = true,
                showMoreOptionsSubtitle = showMoreOptionsSubtitle,
                isCurrentUsersPlaylist = AccountHelper.getUserListChecker().isUserList(this.user),
                showUserName = true,
                avatarResId = avatar,
                mediaTypeResId = R.string.SONG
            )
        }

        fun VideoPlayList.toZentaBexProperties(): PlaylistUISubtitle {
            // Liked-video lists hide the follower count and the more-options subtitle. Own lists
            // and all other lists yield true.
            val show = when {
                isLikedVideosType() || isLikedVideosById() -> false
                isOwnVideoList() -> true
                else -> true
            }
            val avatar =
                if (user.isSpecialUser()) R.drawable.ic_fizy_playlist_owner else R.drawable.icon_user_profile
            // songCount carries videoCount here, and mediaTypeResId points to the video string
            // instead of the song string.
            return PlaylistUISubtitle(
                playlistId = this.id!!,
                userName = this.user?.username.orEmpty(),
                userAvatarUrl = this.user?.avatarUrl.orEmpty(),
                isPublic = this.isPublic,
                followerCount = this.likeCount,
                songCount = this.videoCount,
                showFollowerCount = show,
                showSongCount = true,
                showMoreOptionsSubtitle = show,
                isCurrentUsersPlaylist = AccountHelper.getUserListChecker().isUserList(this.user),
                showUserName = true,
                avatarResId = avatar,
                mediaTypeResId = R.string.video
            )
        }

        /**
         * Returns the stored flag unchanged, and both converters set it to true.
         */
        fun PlaylistUISubtitle.toShowUserName(): Boolean {
            return showUserName
        }

    }
}
