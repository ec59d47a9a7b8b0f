/*
 * Builds MediaBrowserCompat.MediaItem values for a podcast episode, either as a light auto-menu
 * item or as a full item whose extras map episode fields onto the generic media keys that other
 * media types also use. Both forms share one description: the episode name as title, the podcast
 * name as subtitle and the episode description as the description text. The id is converted to a
 * string for setMediaId. The full item also stores a Gson snapshot of the wrapper under
 * "extra.media.base.model", which QueueItemMapper reads back.
 */
package com.sysabex.model.base

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.util.GsonProvider

object EpisodeWrapperMapper {
    @JvmStatic
    fun toAutoMediaItem(wrapper: EpisodeWrapper, autoMenuId: String): MediaBrowserCompat.MediaItem {
        val bundle = Bundle().apply {
            putBoolean("extra.media.isfrom.auto", true)
            putString("extra.media.auto.menu.id", autoMenuId)
        }
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(wrapper.id.toString())
            .setDescription(wrapper.description)
            .setTitle(wrapper.name)
            .setSubtitle(wrapper.podcastName)
            .setIconUri(Uri.parse(wrapper.imagePath))
            .setMediaUri(Uri.parse(wrapper.streamingUrl))
            .setExtras(bundle)
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    @JvmStatic
    fun toMediaItem(wrapper: EpisodeWrapper, sourceString: String?, source: FizyMediaSource?): MediaBrowserCompat.MediaItem {
        val bundle = Bundle().apply {
            putLong("extra.media.type", wrapper.mediaType)
            putString("extra.media.unique.cache.id", wrapper.uniqueCacheId)
            putString("extra.media.image.path", wrapper.imagePath)
            // Episode fields reuse song-style keys: the publisher fills both artist-name keys, and
            // the category name fills both the featured-artists key and the album-provider key.
            putString("extra.media.artist.name", wrapper.publisher)
            putString("extra.media.featured.artists.name", wrapper.categoryName)
            putString("extra.media.album.id", wrapper.categoryIdList)
            putString("extra.media.album.provider", wrapper.categoryName)
            putString("extra.media.main.artists.name", wrapper.publisher)
            putString("extra_media_parent_id", wrapper.parentId)
            putInt("extra_media_is_streamable", wrapper.streamCode)
            putString("extra.media.secondary.text", wrapper.secondaryText)
            putInt("extra_media_is_shuffleType", wrapper.shuffleType)
            putInt("extra.media.duration.second", wrapper.duration)
            // Progress is stored as a listened duration under its own key, not under the
            // last-listened-second key that audiobook chapters use.
            putLong("extra.media.last.listened.duration", wrapper.listenedDuration)
            putBoolean("extra_media_is_video_podcast_available", wrapper.isVideoPodcastAvailable)
            // This is null when the episode has no video podcast, and Bundle.putString keeps the
            // key with a null value in that case.
            putString("extra.media.vidoe.podcast.media.uri", wrapper.videoPodcast?.streamingUrl)
            // The date string comes from the wrapper's own formatter, so its format follows
            // getEpisodeFormatter().
            putString("extra.media.album.date", wrapper.getPublishDateStr(wrapper.getEpisodeFormatter()))
            putBoolean("extra.media.is_explicit", wrapper.isExplicit)
            wrapper.addSourceStringToBundle(this, sourceString)
            wrapper.addMediaSourceToBundle(this, source)
            putString("extra.media.base.model", GsonProvider.getGson().toJson(wrapper))
        }
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(wrapper.id.toString())
            .setDescription(wrapper.description)
            .setTitle(wrapper.name)
            .setSubtitle(wrapper.podcastName)
            .setIconUri(Uri.parse(wrapper.imagePath))
            .setMediaUri(Uri.parse(wrapper.streamingUrl))
            .setExtras(bundle)
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }
}
