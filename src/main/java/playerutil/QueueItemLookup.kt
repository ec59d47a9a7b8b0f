package playerutil

import android.support.v4.media.session.MediaSessionCompat

/**
 * The first queue item whose media id is [mediaId], or null.
 */
fun List<MediaSessionCompat.QueueItem>.findByMediaId(mediaId: String): MediaSessionCompat.QueueItem? =
    firstOrNull { it.description?.mediaId == mediaId }
