/*
 * Converts a Song into a playable MediaBrowserCompat.MediaItem, in either an Android Auto form or
 * a full form. Both functions fill a Bundle of string-keyed extras, build a MediaDescriptionCompat
 * from the song's id, name, artist name, resized image and streaming URL, and wrap it with
 * FLAG_PLAYABLE. The Auto form carries only the Auto flag, the menu id and the download status.
 * The full form adds artist, album, source and playback flags, plus the whole Song serialized with
 * Gson.
 */
package com.sysabex.model.base

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import app.language.ImageUrlResizer
import com.sysabex.model.Song
import com.sysabex.model.util.GsonProvider

/**
 * Builds a playable media item for Android Auto.
 *
 * @param autoMenuId Android Auto menu id, stored in the extras
 */
fun Song.songToAutoMediaItem(autoMenuId: String): MediaBrowserCompat.MediaItem {
    val bundle = Bundle().apply {
        putBoolean("extra.media.isfrom.auto", true)
        putString("extra.media.auto.menu.id", autoMenuId)
        putLong(MediaDescriptionCompat.EXTRA_DOWNLOAD_STATUS, downloadStatus)
    }

    // imagePath must be non-null here, since the !! throws otherwise; the image URL is passed
    // through ImageUrlResizer with 320 before it is parsed into the icon Uri.
    val compat = MediaDescriptionCompat.Builder()
        .setMediaId(id)
        .setDescription(name)
        .setTitle(name)
        .setSubtitle(artistName)
        .setIconUri(Uri.parse(ImageUrlResizer.resizeUrl(imagePath!!, 320)))
        .setMediaUri(Uri.parse(streamingUrl))
        .setExtras(bundle)
        .build()

    return MediaBrowserCompat.MediaItem(compat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
}

fun Song.songToMediaItem(mediaTitle: String?, mediaSource: FizyMediaSource?): MediaBrowserCompat.MediaItem {
    // run returns its last expression, so the extras are the bundle handed back by
    // addMediaSourceToBundle; the keys written before that go onto the receiver passed into
    // addSourceStringToBundle.
    val bundle = Bundle().run {
        putLong("extra.media.type", mediaType)

        // Artist keys are written only when artist is non-null; the name comes from artistName,
        // the id from the artist object.
        artist?.let {
            putString("extra.media.artist.name", artistName)
            putString("extra.media.artist.id", it.id)
        }

        putString("extra.media.main.artists.name", mainArtistName)
        putString("extra.media.featured.artists.name", featuredArtistName)

        // Album Info
        album?.let {
            // album id
            putString("extra.media.album.id", it.id)
            putString("extra.media.album.name", it.name)

            // album date
            it.releaseYear?.let {
                // Release year is stored only when non-null, and provider name and id likewise
                // only when a provider exists.
                putString("extra.media.album.date", it)
            }

            // album provider
            it.provider?.let { provider ->
                putString("extra.media.album.provider", provider.providerName)
                putLong("extra.media.album.provider.id", provider.providerId)
            }
        }

        // Add source
        val bundleWithSource = addSourceStringToBundle(this, mediaTitle)

        // Add media source
        val bundleWithMediaSource = addMediaSourceToBundle(bundleWithSource, mediaSource)

        // Add unique cache ID
        bundleWithMediaSource.putString("extra.media.unique.cache.id", uniqueCacheId)

        bundleWithMediaSource.putInt("extra_media_is_streamable", streamCode)
        bundleWithMediaSource.putBoolean("extra_media_is_hidden", isHidden)
        bundleWithMediaSource.putInt("extra_media_is_shuffleType", shuffleType)
        bundleWithMediaSource.putBoolean("extra_media_no_free_effect", isNoFreeEffect)
        bundleWithMediaSource.putBoolean("extra_media_is_exclusive", isExclusive)
        bundleWithMediaSource.putString("extra.media.secondary.text", secondaryText)
        bundleWithMediaSource.putString("extra.media.image.path", imagePath)
        bundleWithMediaSource.putString("extra_media_parent_id", parentId)

        // The whole Song is stored as Gson JSON alongside the individual keys.
        bundleWithMediaSource.putString("extra.media.base.model", GsonProvider.getGson().toJson(this@songToMediaItem))
        bundleWithMediaSource.putLong(MediaDescriptionCompat.EXTRA_DOWNLOAD_STATUS, downloadStatus)
        bundleWithMediaSource.putBoolean("extra.media.is_explicit", isExplicit)
        bundleWithMediaSource
    }

    val compat = MediaDescriptionCompat.Builder()
        .setMediaId(id)
        .setDescription(name)
        .setTitle(name)
        .setSubtitle(artistName)
        .setIconUri(Uri.parse(ImageUrlResizer.resizeUrl(imagePath!!, 320)))
        .setMediaUri(Uri.parse(streamingUrl))
        .setExtras(bundle)
        .build()

    return MediaBrowserCompat.MediaItem(compat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
}
