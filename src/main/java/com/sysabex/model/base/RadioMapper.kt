/*
 * Maps a radio station to a playable MediaBrowserCompat.MediaItem, either for the auto menu or
 * with full extras that include a Gson snapshot read back by QueueItemMapper. Both forms use the
 * station name as title, subtitle and description. Both pass the image path through
 * ImageUrlResizer.resizeUrl with 320 before parsing it as the icon URI. The full form writes its
 * base keys, runs the bundle through the source helpers, and then adds the remaining keys to the
 * bundle that comes back.
 */
package com.sysabex.model.base

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.sysabex.model.Radio
import com.sysabex.model.util.GsonProvider
import app.language.ImageUrlResizer

object RadioMapper {
    @JvmStatic
    fun toAutoMediaItem(radio: Radio, autoMenuId: String): MediaBrowserCompat.MediaItem {
        val bundle = Bundle().apply {
            putBoolean("extra.media.isfrom.auto", true)
            putString("extra.media.auto.menu.id", autoMenuId)
        }
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(radio.id)
            .setDescription(radio.name)
            .setTitle(radio.name)
            .setSubtitle(radio.name)
            .setIconUri(Uri.parse(ImageUrlResizer.resizeUrl(radio.imagePath, 320)))
            .setExtras(bundle)
            .setMediaUri(Uri.parse(radio.streamingUrl))
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    @JvmStatic
    fun toMediaItem(radio: Radio, sourceString: String?, source: FizyMediaSource?): MediaBrowserCompat.MediaItem {
        val bundle = Bundle().apply {
            putLong("extra.media.type", radio.mediaType)
            putString("extra.media.artist.name", radio.name)
            putString("extra.media.artist.id", radio.name)
        }
        // The bundles returned by the source helpers carry the remaining extras
        val extras = radio.addMediaSourceToBundle(radio.addSourceStringToBundle(bundle, sourceString), source).apply {
            // Streamable and shuffle type are constants for radio, 0 and -1, and are not read from
            // the station.
            putInt("extra_media_is_streamable", 0)
            putString("extra.media.unique.cache.id", radio.uniqueCacheId)
            putString("extra.media.image.path", radio.imagePath)
            // The exclusive flag comes from the station here, whereas FastSearchMapper always
            // writes true.
            putBoolean("extra_media_is_exclusive", radio.isExclusive)
            putString("extra.media.base.model", GsonProvider.getGson().toJson(radio))
            putBoolean("extra.play.prejingle", radio.isPreJingleAvailable)
            // A null playlist id is stored as "", so readers always get a non-null string.
            putString("extra.play.radio.playlistid", radio.playlistId.orEmpty())
            putInt("extra_media_is_shuffleType", -1)
            putBoolean("extra.media.is_explicit", radio.isExplicit)
        }
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(radio.id)
            .setDescription(radio.name)
            .setTitle(radio.name)
            .setSubtitle(radio.name)
            .setIconUri(Uri.parse(ImageUrlResizer.resizeUrl(radio.imagePath, 320)))
            .setExtras(extras)
            .setMediaUri(Uri.parse(radio.streamingUrl))
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }
}
