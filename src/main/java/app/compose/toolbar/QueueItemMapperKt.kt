/*
 * Converts media session queue items into MediaMetadataWrapper values for the UI. The media id,
 * title and subtitle come from the item description, and every other field comes from keyed
 * extras. The list version passes each item's position, so repeated tracks still get distinct
 * indexed ids.
 */
package app.compose.toolbar

import android.support.v4.media.session.MediaSessionCompat
import com.sysabex.gncplay.manager.IOManager
import com.sysabex.gncplay.util.FizyUtils

// Makes the media id unique per queue position.
fun String.appendIndexToMediaId(index: Int): String = this + "#_index_#" + index

/**
 * Missing description fields or extras become empty strings, zero or false instead of null. For
 * example, media id "42" at index 3 gives indexedMediaId "42#_index_#3", and no media id gives
 * "#_index_#3".
 */
fun MediaSessionCompat.QueueItem.toMetadataWrapper(index: Int): MediaMetadataWrapper {
    // The image path is passed through FizyUtils.getCodedValue with 640 and then resolved against
    // the unique cache id. The media type is stored as a Long and narrowed to Int.
    return MediaMetadataWrapper(
        mediaId = description.mediaId ?: "",
        indexedMediaId = (description.mediaId ?: "").appendIndexToMediaId(index),
        title = description.title?.toString() ?: "",
        subTitle = description.subtitle?.toString() ?: "",
        imagePath = IOManager.getInstance().resolveLocalPath(
            FizyUtils.getCodedValue(
                description.extras?.getString("extra.media.image.path") ?: "",
                640
            ),
            description?.extras?.getString("extra.media.unique.cache.id") ?: ""
        ),
        mediaItemType = description?.extras?.getLong("extra.media.type")?.toInt()
            ?: 0,
        duration = description?.extras?.getInt("extra.media.duration.second", 0)
            ?: 0,
        lastListeningSecond = description?.extras?.getLong("extra.media.last.listened.second", 0L)
            ?: 0,
        lastListeningDate = description?.extras?.getLong("extra.media.last.listened.date", 0L)
            ?: 0,
        isCompleted = description?.extras?.getBoolean("extra.media.iscompleted", false)
            ?: false,
        isHidden = description?.extras?.getBoolean("extra_media_is_hidden")
            ?: false,
        isExplicit = description?.extras?.getBoolean("extra.media.is_explicit")
            ?: false,
    )
}

/**
 * The index is the position in this list, so reordering the queue changes each item's indexed id.
 */
fun List<MediaSessionCompat.QueueItem>.toMetadataWrappers(): List<MediaMetadataWrapper> {
    return mapIndexed { index, queueItem -> queueItem.toMetadataWrapper(index) }
}
