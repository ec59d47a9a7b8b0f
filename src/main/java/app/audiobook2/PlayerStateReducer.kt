/*
 * Turns media3 player state reports into play and pause messages on a shared FizyWebSocket, and
 * forwards logout and delete-account requests over the same socket. updatePlayback is the entry
 * point. On STATE_READY with playWhenReady it reads a media type from the queue item's description
 * extras and hands it to sendPlay, which maps it through convertState and mapState and sends
 * position and duration divided by 1000. STATE_READY without playWhenReady, or a first
 * STATE_ENDED, sends a pause instead. The object keeps two shared mutable values, webSocket and
 * lastState; every send is skipped while webSocket is null, and lastState must hold the previous
 * call's state for a repeated STATE_ENDED to be held back. getCurrentState runs the same
 * media-type extraction for a queue item and returns the mapped code without sending anything.
 */
package app.audiobook2

import android.support.v4.media.session.MediaSessionCompat
import androidx.media3.common.Player
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.socket.FizyWebSocket
import com.sysabex.gncplay.util.CarModeManager
import app.player.PlayableMediaContent
import com.sysabex.gncplay.manager.IOManager

/**
 * A Kotlin object has one instance per process, so every caller reads and writes the same
 * webSocket and lastState.
 */
object PlayerStateReducer {

    private val tag = "PlayerStateReducer"
    /**
     * Assigned from outside this object and exposed to Java as a static field. While it is null,
     * sendPlay, sendPause, logout and deleteAccount all end at the safe call and send nothing.
     */
    @JvmField
    var webSocket: FizyWebSocket? = null
    /**
     * Starts at -1, which matches neither STATE_READY nor STATE_ENDED. It is public and mutable,
     * so code that writes it changes whether the next STATE_ENDED sends a pause.
     */
    @JvmField
    var lastState: Int = -1
    
    /**
     * Maps a media type to the type code sent over FizyWebSocket
     */
    @JvmStatic
    fun mapState(mediaType: Int): Int {
        // Only media types 1, 2, 3, 5 and 6 have codes, and the mapping is not the identity. For
        // example, type 3 returns 2 and type 2 returns 0, while 0, 4 or any other value returns
        // -1.
        return when (mediaType) {
            1 -> 1
            2 -> 0
            3 -> 2
            5 -> 8
            6 -> 9
            else -> -1
        }
    }
    
    /**
     * Converts a media type to the type code expected by the server
     */
    @JvmStatic
    fun convertState(mediaType: Int): Int {
        // Only delegates, so convertState and mapState give the same result for every input.
        // sendPlay calls this name and getCurrentState calls mapState directly.
        return mapState(mediaType)
    }

    /**
     * Returns the mapped type code of the given queue item's media type
     */
    @JvmStatic
    fun getCurrentState(
        currentMusic : MediaSessionCompat.QueueItem,
    ) : Int {
        val currentMedia = currentMusic.description

        // Stays 0 when the description is null, and mapState(0) returns -1, so such an item yields
        // -1.
        var mediaType = 0

        if (currentMedia != null) {

            // Only NONE's ordinal is passed on, so the value depends on where NONE sits in the
            // enum declaration.
            val noneContent = PlayableMediaContent.NONE

            // Every field of the event is filled from the description and its extras, but only
            // mediaType is read back. The mediaType argument comes from the Long extra
            // extra.media.type, narrowed with toInt, and is 0 when that extra or the whole extras
            // bundle is missing. Building the event still calls IOManager.getCacheExpiry and
            // CarModeManager.getDeviceTypeName, so each call of this method queries both.
            mediaType = ExtractedEvent(
                mediaId = currentMedia.mediaId ?: "",
                mediaName = currentMedia.title?.toString() ?: "",
                albumId = (currentMedia.extras?.getString("extra.media.album.id", "") ?: "").trim().toString(),
                albumName = (currentMedia.extras?.getString("extra.media.album.name", "") ?: "").trim().toString(),
                artistId = (currentMedia.extras?.getString("extra.media.artist.id", "") ?: "").trim().toString(),
                artistName = currentMedia.extras?.getString("extra.media.artist.name", "") ?: "",
                mainArtistName = currentMedia.extras?.getString("extra.media.main.artists.name", "") ?: "",
                featuredArtistName = currentMedia.extras?.getString("extra.media.featured.artists.name", "") ?: "",
                provider = (currentMedia.extras?.getString("extra.media.album.provider", "") ?: "").trim().toString(),
                mediaType = (currentMedia.extras?.getLong("extra.media.type", 0L) ?: 0L).toInt(),
                sourceCode = currentMedia.extras?.getInt("extra.media.source.code", -1) ?: -1,
                sourceName = currentMedia.extras?.getString("extra.media.source.list_name", "") ?: "",
                sourceId = currentMedia.extras?.getString("extra.media.source.list_id", "") ?: "",
                sourceMoodName = currentMedia.extras?.getString("extra.media.source.mood", "") ?: "",
                searchQuery = currentMedia.extras?.getString("extra.media.search.text", "") ?: "",
                isLyricsMatch = currentMedia.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false,
                playTypeString = getConnectionTypeString(
                    IOManager.getInstance()
                        .getCacheExpiry(
                            currentMedia.mediaId ?: "",
                            (currentMedia.extras?.getLong("extra.media.type", 0L) ?: 0L).toInt()
                        )
                ),
                bluetoothType = CarModeManager.instance.getDeviceTypeName(),
                uri = currentMedia.mediaUri?.toString() ?: "",
                sourcePlaylistType = currentMedia.extras?.getString("extra.media.source.list_type_string", "") ?: "",
                clusterTypeString = currentMedia.extras?.getString("extra.media.source.cluster_type_string", "") ?: "",
                playbackSpeed = 1.0f,
                container = currentMedia.extras?.getString("extra.media.source.container", "") ?: "",
                fromStory = (if (currentMedia.extras?.getString("extra.media.source.action.from", "") == "peltedor") 1 else 0),
                categoryName = currentMedia.extras?.getString("extra.media.album.provider", "") ?: "",
                categoryIdList = currentMedia.extras?.getString("extra.media.album.id", "") ?: "",
                shuffleType = currentMedia.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0,
                publishDate = currentMedia.extras?.getString("extra.media.album.date", "") ?: "",
                playableMediaContent = noneContent.ordinal,
                parentId = currentMedia.extras?.getString("extra_media_parent_id"),
                isPreview = false,
                author = currentMedia.extras?.getString("extra_media_author"),
                authorId = currentMedia.extras?.getString("extra_media_author_id"),
                translator = currentMedia.extras?.getString("extra_media_translator"),
                narrator = currentMedia.extras?.getString("extra_media_narrator"),
                tagNames = currentMedia.extras?.getString("extra_media_tags"),
                genreName = currentMedia.extras?.getString("extra_media_genre"),
                chapterOrder = currentMedia.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
                audioBookProviderId = currentMedia.extras?.getLong("extra.media.audiobook.provider.id", 0) ?: 0,
                hasSeries = currentMedia.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false,
                isExplicit = currentMedia.extras?.getBoolean("extra.media.is_explicit", false) ?: false
            ).mediaType

        }
        // Returns one of 1, 0, 2, 8 or 9, or -1 for any type without a code. Media type 0 is not
        // filtered out here as it is in sendPlay.
        return mapState(mediaType)
    }
    
    /**
     * Updates the player state with a WebSocket connection
     */
    @JvmStatic
    fun updatePlayback(playWhenReady: Boolean, playbackState: Int, currentPosition: Long, duration: Long, metaData: MediaSessionCompat.QueueItem?) {
        // Only STATE_READY and STATE_ENDED send anything. Other states only update lastState.
        when (playbackState) {
            // This branch runs on every STATE_READY call, including one that follows another
            // STATE_READY. Either a play or a pause is sent again each time, with no check against
            // lastState.
            Player.STATE_READY -> {
                if (playWhenReady) {
                    // A null metaData leaves mediaType at 0, so sendPlay sends nothing while
                    // playback is still recorded as STATE_READY.
                    val currentMedia = metaData?.description

                    // A description whose extras lack extra.media.type also passes 0 into the
                    // event.
                    var mediaType = 0

                    if (currentMedia != null) {

                        val noneContent = PlayableMediaContent.NONE

                        // Same extraction as in getCurrentState. The arguments are named, so their
                        // differing order, with genreName earlier, has no effect. A key changed in
                        // only one of the two places lets getCurrentState and the sent play code
                        // disagree for the same queue item.
                        mediaType = ExtractedEvent(
                            mediaId = currentMedia.mediaId ?: "",
                            mediaName = currentMedia.title?.toString() ?: "",
                            albumId = (currentMedia.extras?.getString("extra.media.album.id", "") ?: "").trim().toString(),
                            albumName = (currentMedia.extras?.getString("extra.media.album.name", "") ?: "").trim().toString(),
                            artistId = (currentMedia.extras?.getString("extra.media.artist.id", "") ?: "").trim().toString(),
                            artistName = currentMedia.extras?.getString("extra.media.artist.name", "") ?: "",
                            mainArtistName = currentMedia.extras?.getString("extra.media.main.artists.name", "") ?: "",
                            featuredArtistName = currentMedia.extras?.getString("extra.media.featured.artists.name", "") ?: "",
                            provider = (currentMedia.extras?.getString("extra.media.album.provider", "") ?: "").trim().toString(),
                            mediaType = (currentMedia.extras?.getLong("extra.media.type", 0L) ?: 0L).toInt(),
                            sourceCode = currentMedia.extras?.getInt("extra.media.source.code", -1) ?: -1,
                            sourceName = currentMedia.extras?.getString("extra.media.source.list_name", "") ?: "",
                            sourceId = currentMedia.extras?.getString("extra.media.source.list_id", "") ?: "",
                            sourceMoodName = currentMedia.extras?.getString("extra.media.source.mood", "") ?: "",
                            searchQuery = currentMedia.extras?.getString("extra.media.search.text", "") ?: "",
                            isLyricsMatch = currentMedia.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false,
                            playTypeString = getConnectionTypeString(
                                IOManager.getInstance()
                                    .getCacheExpiry(
                                        currentMedia.mediaId ?: "",
                                        (currentMedia.extras?.getLong("extra.media.type", 0L) ?: 0L).toInt()
                                    )
                            ),
                            bluetoothType = CarModeManager.instance.getDeviceTypeName(),
                            uri = currentMedia.mediaUri?.toString() ?: "",
                            sourcePlaylistType = currentMedia.extras?.getString("extra.media.source.list_type_string", "") ?: "",
                            clusterTypeString = currentMedia.extras?.getString("extra.media.source.cluster_type_string", "") ?: "",
                            playbackSpeed = 1.0f,
                            container = currentMedia.extras?.getString("extra.media.source.container", "") ?: "",
                            fromStory = (if (currentMedia.extras?.getString("extra.media.source.action.from", "") == "peltedor") 1 else 0),
                            categoryName = currentMedia.extras?.getString("extra.media.album.provider", "") ?: "",
                            categoryIdList = currentMedia.extras?.getString("extra.media.album.id", "") ?: "",
                            shuffleType = currentMedia.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0,
                            genreName = currentMedia.extras?.getString("extra_media_genre"),
                            publishDate = currentMedia.extras?.getString("extra.media.album.date", "") ?: "",
                            playableMediaContent = noneContent.ordinal,
                            parentId = currentMedia.extras?.getString("extra_media_parent_id"),
                            isPreview = false,
                            author = currentMedia.extras?.getString("extra_media_author"),
                            authorId = currentMedia.extras?.getString("extra_media_author_id"),
                            translator = currentMedia.extras?.getString("extra_media_translator"),
                            narrator = currentMedia.extras?.getString("extra_media_narrator"),
                            tagNames = currentMedia.extras?.getString("extra_media_tags"),
                            chapterOrder = currentMedia.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
                            audioBookProviderId = currentMedia.extras?.getLong("extra.media.audiobook.provider.id", 0) ?: 0,
                            hasSeries = currentMedia.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false,
                            isExplicit = currentMedia.extras?.getBoolean("extra.media.is_explicit", false) ?: false
                        ).mediaType

                    }
                    
                    // Send play message
                    sendPlay(currentPosition, duration, mediaType)
                } else {
                    // STATE_READY without playWhenReady sends a pause, not a play, and this pause
                    // does not check lastState.
                    sendPause()
                }
            }
            // playWhenReady, currentPosition, duration and metaData are all ignored in this
            // branch. Whether a pause goes out depends only on the state passed to the previous
            // call.
            Player.STATE_ENDED -> {
                // Only send pause if not already in this state
                if (lastState != Player.STATE_ENDED) {
                    // For example, READY then ENDED sends one pause for ENDED, and a second ENDED
                    // straight after it sends nothing.
                    sendPause()
                }
            }
        }
        // Stored for every state, including those that send nothing. A pause is therefore sent
        // again once any other state has come in between two STATE_ENDEDs.
        lastState = playbackState
    }
    
    /**
     * Send play event to WebSocket; a media type of 0 sends nothing
     */
    private fun sendPlay(currentPosition: Long, duration: Long, status: Int) {
        // Only 0 is held back. A nonzero type with no code, such as 4, still goes out with a
        // converted code of -1.
        if (status != 0) {
            // The raw media type is mapped only here, just before sending. Callers therefore pass
            // the unmapped value, and mapping it first would map it twice.
            val convertedStatus = convertState(status)
            // Integer division truncates, so a position of 65999 is sent as 65 and a duration of
            // 999 as 0. A negative value is also divided, toward zero, and sent as it is.
            webSocket?.sendPlayMessage(currentPosition / 1000, duration / 1000, convertedStatus)
        }
    }
    
    /**
     * Send pause event to WebSocket
     */
    private fun sendPause() {
        // Shared by the STATE_ENDED branch and the STATE_READY branch without playWhenReady. Only
        // the STATE_ENDED branch checks lastState.
        webSocket?.sendPauseMessage()
    }
    
    /**
     * Send logout message to WebSocket
     */
    @JvmStatic
    fun logout() {
        // Sends nothing while webSocket is null. Neither webSocket nor lastState is cleared here,
        // so a later updatePlayback still uses the old socket and the old lastState.
        webSocket?.sendLogoutMessage()
    }
    
    /**
     * Send delete account message to WebSocket
     */
    @JvmStatic
    fun deleteAccount() {
        // Like logout, this only forwards to the socket, sends nothing while webSocket is null and
        // leaves lastState unchanged.
        webSocket?.sendDeleteAccountMessage()
    }
}
