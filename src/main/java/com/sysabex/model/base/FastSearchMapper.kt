/*
 * Maps a fast-search result to a MediaBrowserCompat.MediaItem in one of two forms. One is a bare
 * playable item with an empty description. The other is a full item whose extras describe the
 * result's artist and hold a Gson snapshot of the search under the key QueueItemMapper reads. The
 * full path builds a small bundle, passes it through the source-string helper and then the
 * media-source helper, and writes the remaining keys onto the bundle they return.
 */
package com.sysabex.model.base

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.sysabex.model.FastSearch
import com.sysabex.model.util.GsonProvider

object FastSearchMapper {
    @JvmStatic
    fun toEmptyMediaItem(search: FastSearch): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder().build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    @JvmStatic
    fun toMediaItem(search: FastSearch, sourceString: String?, source: FizyMediaSource?): MediaBrowserCompat.MediaItem {
        val artist = search.artist
        val bundle = Bundle().apply {
            // The media type is the constant 1 here, not a value read from the model.
            putLong("extra.media.type", 1L)
            putString("extra.media.artist.name", artist.name)
            putString("extra.media.artist.id", artist.id)
        }
        // The bundles returned by the source helpers carry the remaining extras
        val extras = search.addMediaSourceToBundle(search.addSourceStringToBundle(bundle, sourceString), source).apply {
            putString("extra.media.unique.cache.id", search.uniqueCacheId)
            putString("extra.media.secondary.text", search.secondaryText)
            putString("extra.media.image.path", search.imagePath)
            putString("extra.media.base.model", GsonProvider.getGson().toJson(search))
            putBoolean("extra_media_is_exclusive", true)
            putBoolean("extra.media.is_explicit", search.isExplicit)
        }
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(search.id)
            .setDescription(search.name)
            .setTitle(search.name)
            .setIconUri(Uri.parse(search.imagePath.orEmpty()))
            .setExtras(extras)
            .setMediaUri(Uri.parse(search.streamingUrl))
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }
}
