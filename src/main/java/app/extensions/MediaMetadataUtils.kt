/*
 * Reads long metadata extras to flag explicit radio and video media.
 */
package app.extensions

import android.support.v4.media.MediaMetadataCompat
import app.language.isOne

fun isExplicitRadio(mediaItem: MediaMetadataCompat?): Boolean {
    mediaItem?.let {
        val number = mediaItem.getLong("session.extra.radio.isExplicit")
        return number.isOne()
    }
    return false
}

fun isVideoMedia(mediaItem: MediaMetadataCompat?): Boolean {
    // A missing item, bundle or key gives 0, which is not video.
    val mediaType = (mediaItem?.bundle?.getLong("extra.media.type") ?: 0L).toInt()
    return mediaType == 1
}
