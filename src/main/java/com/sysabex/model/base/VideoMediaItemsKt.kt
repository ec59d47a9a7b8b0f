/*
 * Converts a Video into a MediaBrowserCompat.MediaItem flagged playable. emptyVideoMediaItem
 * returns a description with no fields set. videoToMediaItem fills extras with artist, source,
 * cache id and playback flags plus the Video serialized by Gson, then builds the description from
 * id, name, artist name, image path and streaming URL. Unlike the song version, it writes no album
 * or download status keys and does not resize the image.
 */
package com.sysabex.model.base

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.sysabex.model.Video
import com.sysabex.model.util.GsonProvider

/**
 * Builds an empty playable MediaBrowserCompat.MediaItem; the video's data is not used.
 */
fun Video.emptyVideoMediaItem(): MediaBrowserCompat.MediaItem {
    val compat = MediaDescriptionCompat.Builder().build()
    return MediaBrowserCompat.MediaItem(compat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
}

fun Video.videoToMediaItem(mediaTitle: String?, mediaSource: FizyMediaSource?): MediaBrowserCompat.MediaItem {
    // Unlike the song version, artist keys are written unconditionally; the run block yields the
    // bundle returned by addMediaSourceToBundle as the extras.
    val bundle = Bundle().run {
        putLong("extra.media.type", mediaType)

        putString("extra.media.artist.name", artistName)
        putString("extra.media.artist.id", artist.id)

        putString("extra.media.main.artists.name", mainArtistName)
        putString("extra.media.featured.artists.name", featuredArtistName)

        // Add source
        val bundleWithSource = addSourceStringToBundle(this, mediaTitle)

        // Add media source
        val bundleWithMediaSource = addMediaSourceToBundle(bundleWithSource, mediaSource)

        // Add unique cache ID
        bundleWithMediaSource.putString("extra.media.unique.cache.id", uniqueCacheId)

        bundleWithMediaSource.putString("extra.media.secondary.text", secondaryText)
        bundleWithMediaSource.putString("extra.media.image.path", imagePath)
        bundleWithMediaSource.putBoolean("extra_media_is_exclusive", isExclusive)
        bundleWithMediaSource.putInt("extra_media_is_streamable", streamCode)
        bundleWithMediaSource.putInt("extra_media_is_shuffleType", shuffleType)
        bundleWithMediaSource.putString("extra.media.base.model", GsonProvider.getGson().toJson(this@videoToMediaItem))
        bundleWithMediaSource.putBoolean("extra.media.is_explicit", isExplicit)
        bundleWithMediaSource
    }

    // A null imagePath falls back to an empty string instead of throwing, and the image URL is
    // used as given.
    val compat = MediaDescriptionCompat.Builder()
        .setMediaId(id)
        .setDescription(name)
        .setTitle(name)
        .setSubtitle(artistName)
        .setIconUri(Uri.parse(imagePath ?: ""))
        .setExtras(bundle)
        .setMediaUri(Uri.parse(streamingUrl))
        .build()

    return MediaBrowserCompat.MediaItem(compat, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
}
