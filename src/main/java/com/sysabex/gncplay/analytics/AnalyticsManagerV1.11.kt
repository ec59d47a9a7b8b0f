package com.sysabex.gncplay.analytics

import account.UserListChecker
import android.app.Activity
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import app.capability.CapabilityListener
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.model.FastSearch
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import com.sysabex.model.VideoPlayList
import app.download.IOManager
import extensions.getPlaylistClusterNames
import media.PlayableMediaContent

object AnalyticsManagerV1 : CapabilityListener {

    /**
     * Must be assigned before any send method runs. Reading it earlier throws
     * UninitializedPropertyAccessException. Every method below forwards to each provider in array
     * order.
     */
    private lateinit var providers: Array<AnalyticsProvider>
    /**
     * Sends the name of the screen that is viewed right now.
     * @param activity The activity that is being viewed.
     * @param screenName The screen name.
     * @param realScreenName Another name for the screen, nullable.
     */
    @JvmStatic
    fun sendRealScreenName(activity: Activity?, screenName: String?, realScreenName: String? = null) {
        providers.indices.forEach {
            providers[it].sendRealScreenName(activity, screenName, realScreenName)
        }
    }

    @JvmStatic
    fun sendRegisterEvent() {
        providers.indices.forEach {
            providers[it].sendRegisterEvent()
        }
    }

    /**
     * Sends the repeat mode event built from the media extras; only media of type 2 is reported.
     */
    @JvmStatic
    fun sendRepeatModeEvent(mediaMetadata: MediaMetadataCompat?) {
        // A null metadata, description or extras bundle ends the call silently, with no event
        // sent.
        val description = mediaMetadata?.description ?: return
        val extras = description.extras ?: return

        // Repeat mode events always report the NONE ordinal for asset content.
        val mediaAssetContent = PlayableMediaContent.NONE
        // The type is stored as a Long in the extras and narrowed to Int to match
        // ExtractedEvent.mediaType.
        val mediaType = extras.getLong("extra.media.type", 0L).toInt()
        val mediaId = description.mediaId ?: ""
        val mediaName = description.title?.toString() ?: ""
        // Album id, album name, artist id and provider are trimmed. The artist name fields below
        // are passed exactly as stored.
        val albumId = extras.getString("extra.media.album.id", "").trim()
        val albumName = extras.getString("extra.media.album.name", "").trim()
        val artistId = extras.getString("extra.media.artist.id", "").trim()
        val artistName = extras.getString("extra.media.artist.name", "")
        val mainArtistName = extras.getString("extra.media.main.artists.name", "")
        val featuredArtistName = extras.getString("extra.media.featured.artists.name", "")
        val providerName = extras.getString("extra.media.album.provider", "").trim()
        // A missing source code is sent as -1 rather than 0.
        val sourceCode = extras.getInt("extra.media.source.code", -1)
        val sourceListName = extras.getString("extra.media.source.list_name", "")
        val sourceListId = extras.getString("extra.media.source.list_id", "")

        val sourceMood = extras.getString("extra.media.source.mood", "")
        val searchText = extras.getString("extra.media.search.text", "")
        val isLyricsMatched = extras.getBoolean("extra.media.search.lyricsMatch", false)

        // The connection type comes from the cache expiry of this media id and type. isPeltedor is
        // 1 only when the action-from extra matches the literal exactly, otherwise 0.
        val playerEventParams = ExtractedEvent(
                mediaId = mediaId,
                mediaName = mediaName,
                albumId = albumId,
                albumName = albumName,
                artistId = artistId,
                artistName = artistName,
                mainArtistName = mainArtistName,
                featuredArtistName = featuredArtistName,
                providerName = providerName,
                mediaType = mediaType,
                searchText = searchText,
                sourceCode = sourceCode,
                sourceListId = sourceListId,
                sourceListName = sourceListName,
                sourceMood = sourceMood,
                connectionType = getConnectionTypeString(IOManager.getInstance().getCacheExpiry(mediaId, mediaType)),
                deviceType = CarModeManager.getInstance().getDeviceTypeName(),
                mediaUri = description.mediaUri?.toString() ?: "",
                isLyricsSearch = isLyricsMatched,
                listTypeString = extras.getString("extra.media.source.list_type_string", ""),
                clusterTypeString = extras.getString("extra.media.source.cluster_type_string", ""),
                playbackSpeed = 1.0f,
                container = extras.getString("extra.media.source.container", ""),
                isPeltedor = if (extras.getString("extra.media.source.action.from", "") == "peltedor") 1 else 0,
                albumProvider = extras.getString("extra.media.album.provider", ""),
                albumIdStr = extras.getString("extra.media.album.id", ""),
                isSmartShuffle = extras.getInt("extra_media_is_shuffleType", 0),
                genre = extras.getString("extra_media_genre"),
                albumReleaseDate = extras.getString("extra.media.album.date", "") ?: "",
                mediaAssetContent = mediaAssetContent.ordinal,
                parentId = extras.getString("extra_media_parent_id"),
                isPreview = false,
                author = extras.getString("extra_media_author"),
                authorId = extras.getString("extra_media_author_id"),
                translator = extras.getString("extra_media_translator"),
                narrator = extras.getString("extra_media_narrator"),
                tags = extras.getString("extra_media_tags"),
                chapterOrder = extras.getInt("extra.media.audiobook.chapter.order", 0),
                providerId = extras.getLong("extra.media.audiobook.provider.id", 0L),
                hasSeries = extras.getBoolean("extra.media.audiobook.has.series", false),
                isExplicit = extras.getBoolean("extra.media.is_explicit", false)
        )

        // Every extra is read and the event is built for all media, but providers get it only when
        // the media type is 2. Media with no type extra defaults to 0, so it is never reported.
        if (playerEventParams.mediaType == 2) {
            providers.indices.forEach {
                providers[it].sendRepeatModeEvent(playerEventParams)
            }
        }
    }

    /**
     * Sends the name of the screen.
     * @param pageName The page name.
     * @param bundle Optional bundle.
     */
    @JvmStatic
    fun sendScreenName(pageName: String, bundle: Bundle? = null) {
        providers.indices.forEach {
            providers[it].sendScreenName(pageName, bundle)
        }
    }


    /**
     * Sends search event
     * @param searchKeyword searchKeyword text;
     * @param fastSearch The [FastSearch] result item.
     * @param searchSource The search source.
     */
    @JvmStatic
    fun sendSearchEvent(searchKeyword: String?, fastSearch: FastSearch? = null, searchSource: String?) {
        // A null or empty keyword sends nothing.
        if (searchKeyword.isNullOrEmpty()) return

        // With no FastSearch result, the search counts as not lyric-matched.
        val hasLyric = fastSearch?.isLyricMatch() ?: false

        val searchEventParams = ExtractedEvent(
                searchText = searchKeyword,
                searchSource = searchSource,
                isLyricsSearch = hasLyric
        )

        providers.indices.forEach {
            providers[it].sendSearchEvent(searchEventParams)
        }
    }

    /**
     * Sends set public event for playlist.
     */
    @JvmStatic
    fun sendSetPlaylistPublic() {
        providers.indices.forEach {
            providers[it].sendSetPlayListPublic()
        }
    }

    /**
     * Sends the playlist shared event.
     *
     * @param playlist The [Playlist] instance that is chosen to be shared.
     * @param sharing Share target, used to resolve the share app name.
     */
    @JvmStatic
    fun sendSharePlaylist(playlist: Playlist?, sharing: Int) {
        playlist ?: return

        val playlistId = playlist.id.orEmpty()
        // The playlist name falls back to its description, then to an empty string.
        val playlistName = playlist.name ?: playlist.description ?: ""
        val ownerType = playlist.user.let {
            when {
                it == null -> null
                // This single owner id is classed before the user-list check runs, so
                // UserListChecker never decides for it.
                it.effectiveUserId == 3947951L -> "fizyPlaylist"
                else -> {
                    it.effectiveUserId
                    if (UserListChecker.getInstance().isUserList(it)) "UserList" else "ListByAnotherFizyUser"
                }
            }
        }.orEmpty()
        val playlistType = playlist.type.orEmpty()
        val playlistClusterNames = playlist.getPlaylistClusterNames()

        val eventParams = ExtractedEvent(
                playlistId = playlistId,
                playlistName = playlistName,
                ownerType = ownerType,
                containerName = "Playlist",
                listTypeString = playlistType,
                clusterTypeString = playlistClusterNames
        )

        // The share app name is added on a copy of the base params. The event goes out only when
        // isShareAblePlaylist accepts that copy.
        val shareEventJson = eventParams.copy(shareApp = getShareAppName(sharing))

        if (isShareAblePlaylist(shareEventJson)) {
            providers.indices.forEach {
                providers[it].sendPlaylistShared(shareEventJson)
            }
        }
    }

    /**
     * Same flow as sendSharePlaylist, but the event carries no list type or cluster names. The
     * name does not fall back to a description.
     */
    @JvmStatic
    fun sendShareVideoPlaylist(videoPlaylist: VideoPlayList?, sharing: Int) {
        videoPlaylist ?: return

        val videoPlaylistId = videoPlaylist.id.orEmpty()
        val videoPlaylistName = videoPlaylist.name ?: ""
        // A null user gives an empty owner type. The same owner id gets its own label ahead of the
        // user-list check.
        val ownerType = videoPlaylist.user.let {
            it?.effectiveUserId
            when {
                it == null -> null
                it.effectiveUserId == 3947951L -> "fizyVideolist"
                UserListChecker.getInstance().isUserList(it) -> "UserList"
                else -> "ListByAnotherFizyUser"
            }
        }.orEmpty()

        val clearParams = ExtractedEvent(
                playlistId = videoPlaylistId,
                playlistName = videoPlaylistName,
                ownerType = ownerType,
                containerName = "VideoPlaylist"
        )

        val shareEventJson = clearParams.copy(shareApp = getShareAppName(sharing))

        if (isShareAblePlaylist(shareEventJson)) {
            providers.indices.forEach {
                providers[it].sendPlaylistShared(shareEventJson)
            }
        }
    }

    @Deprecated("")
    @JvmStatic
    fun sendSleepModeEvent(item: SleepModeState) {
        // Only the on-timer state carries a real duration. Every other state, including off,
        // reports 0.
        val duration = if(item is SleepModeState.SleepModeOnTimer) {
            item.duration
        } else if(item is SleepModeState.SleepModeOff) {
            0L
        } else {
            0L
        }
        providers.indices.forEach {
            providers[it].sendSleepOptionSelected(duration, AnalyticsDirection.SONG_OPTIONS)
        }
    }

    @JvmStatic
    fun sendSongCached(song: Song) {
        // Null song fields become empty strings. The source code, list id, list name and hidden
        // flag are passed unchanged.
        val eventParams = ExtractedEvent(
                mediaId = song.id ?: "",
                mediaName = song.name ?: "",
                albumId = song.album?.id ?: "",
                albumName = song.album?.name ?: "",
                artistId = song.artist?.id ?: "",
                artistName = song.artist?.name ?: "",
                mainArtistName = song.mainArtistName ?: "",
                featuredArtistName = song.featuredArtistName ?: "",
                providerName = song.album?.provider?.providerName ?: "",
                sourceCode = song.sourceCode,
                sourceListId = song.sourceListId,
                sourceListName = song.sourceListName,
                isHidden = song.isHidden,
                listTypeString = song.listTypeString.orEmpty(),
                clusterTypeString = song.clusterTypeString.orEmpty(),
                container = song.container.orEmpty()
        )
        providers.indices.forEach {
            providers[it].sendSongCached(eventParams)
        }
    }

}
