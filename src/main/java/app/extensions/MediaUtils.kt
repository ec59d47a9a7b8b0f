/*
 * Provides checks and conversions over BaseMedia items and lists. The explicit, hidden and
 * video-podcast tests combine each item's own flags with user settings, capability and network
 * state read at call time. List conversion wraps each media in a private MediaListItem that
 * supplies artwork, titles and a 1-based position for display. markHiddenSongs writes the hidden
 * flag that anyHidden and anyPlayable later read.
 */
package app.extensions

import android.content.Context
import app.album.AbstractMediaItem
import com.sysabex.gncplay.manager.IOManager
import app.prefs.PreferenceStorage
import app.user.UserSettingsStore
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.CloseableList
import com.sysabex.gncplay.util.isStreamAvailable
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.MediaItem
import network.NetworkMonitor

object MediaUtils {

    @JvmStatic
    fun videoAwareId(media: BaseMedia): String {
        // For an episode with a video podcast, the id gets a "_video" suffix, so "42" becomes
        // "42_video"; other media return their id, which must be non-null.
        return if (media is EpisodeWrapper && media.videoPodcast != null) {
            media.id + "_video"
        } else {
            media.id!!
        }
    }

    /**
     * An empty list counts as all explicit, and a null element throws on the !! check.
     */
    @JvmStatic
    fun allExplicit(list: ArrayList<out BaseMedia>): Boolean =
        list.none { !it!!.isExplicit }

    @JvmStatic
    fun anyHidden(list: ArrayList<out BaseMedia>): Boolean =
        list.any { it!!.isHidden }

    /**
     * True when at least one element is both not hidden and has a stream; an empty list gives
     * false.
     */
    @JvmStatic
    fun anyPlayable(list: ArrayList<out BaseMedia>): Boolean =
        list.any { !it!!.isHidden && it.isStreamAvailable() }

    @JvmStatic
    fun isExplicitBlocked(media: BaseMedia): Boolean =
        media.isExplicit && UserSettingsStore.getInstance().isHideExplicitContent()

    @JvmStatic
    fun hasVideoStream(media: BaseMedia): Boolean {
        if (media is EpisodeWrapper) {
            if (media.videoPodcast != null) {
                val streamingUrl = media.videoPodcast?.streamingUrl
                return streamingUrl != null && streamingUrl.isNotEmpty()
            }
        }
        return false
    }

    @JvmStatic
    fun canStreamVideo(media: BaseMedia): Boolean {
        if (media is EpisodeWrapper) {
            if (media.videoPodcast != null) {
                val streamingUrl = media.videoPodcast?.streamingUrl
                if (streamingUrl != null && streamingUrl.isNotEmpty()) {
                    val settings = PreferenceStorage.getInstance().userSettings
                    // Besides a non-empty URL, video streaming also needs loaded user settings
                    // with episodeOnlySoundDownload off; missing settings give false.
                    return settings != null && !settings.episodeOnlySoundDownload
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isVideoPodcastPlayable(media: BaseMedia): Boolean {
        if (media.mediaType.toInt() != 5)
            return false

        val userSettings = PreferenceStorage.getInstance().userSettings
        val soundListen = userSettings != null && !userSettings.episodeOnlySoundListen
        val videoCasting = CapabilityManager.instance.isVideocast
        // offline, only a cached episode is offered as video
        val networkReachable = NetworkMonitor.Instance.isConnected() ||
                IOManager.getInstance().isVideoCached(media)

        // All four conditions must hold, and any other media type has already returned false
        // before the cast is reached.
        return (media as EpisodeWrapper).isVideoPodcastAvailable &&
                soundListen && videoCasting && networkReachable
    }

    @JvmStatic
    fun toMediaItems(
        list: List<BaseMedia>,
        context: Context,
    ): CloseableList<MediaItem<BaseMedia>> {
        return CloseableList<MediaItem<BaseMedia>>().also { items ->
            var position = 0
            for (media in list) {
                // Incrementing before adding makes positions 1-based, so a three-item list gets
                // the subtitle texts "1", "2" and "3".
                position++
                items.add(MediaListItem(media, context, position))
            }
        }
    }

    @JvmStatic
    fun toMediaItem(media: BaseMedia, position: Int, context: Context): AbstractMediaItem<BaseMedia> =
        MediaListItem(media, context, position)

    @JvmStatic
    fun markHiddenSongs(list: ArrayList<BaseMedia>, hiddenSongList: List<String>) {
        for (m in list) {
            // Every item's flag is overwritten, so items that are absent from hiddenSongList
            // become visible again.
            m.setHidden(hiddenSongList.contains(m.id))
        }
    }

    /**
     * Adapts one BaseMedia for list display, using the large list placeholder, the image path
     * coded through FizyUtils with 160, the artist as subtitle and the given position as subtitle
     * text.
     */
    private class MediaListItem(
        media: BaseMedia,
        context: Context,
        private val position: Int,
    ) : AbstractMediaItem<BaseMedia>(media, context) {

        override fun getPlaceholderResId(): Int = R.drawable.placeholder_list_large

        override fun getCacheId(): String? = item.uniqueCacheId

        override fun getImageUrl(): String? = FizyUtils.getCodedValue(item.imagePath, 160)

        override fun getSubtitle(): String? = item.artistName

        override fun getTitle(): String? = item.name

        override fun getMediaId(): String = item.id

        override fun getStreamCode(): Int = item.streamCode

        override fun getSubtitleText(): String? = position.toString()
    }
}
