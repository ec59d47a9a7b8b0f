/*
 * Turns an audiobook chapter into a playable MediaBrowserCompat.MediaItem in one of two forms: a
 * light one for the auto menu, or a full one carrying the chapter's metadata, listening progress
 * and a Gson snapshot of the chapter. Both forms build the same description, with the book name as
 * title and the chapter name as subtitle, and differ only in the extras bundle. The snapshot goes
 * under "extra.media.base.model", the key QueueItemMapper reads to rebuild a BaseMedia from a
 * queue item.
 */
package com.sysabex.model.base

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.util.GsonProvider

object AudioBookChapterMapper {
    @JvmStatic
    fun toAutoMediaItem(chapter: AudioBookChapter, autoMenuId: String): MediaBrowserCompat.MediaItem {
        // The auto item carries only the origin flag and the menu id, so nothing beyond the
        // description's id, titles and URIs travels with it.
        val bundle = Bundle().apply {
            putBoolean("extra.media.isfrom.auto", true)
            putString("extra.media.auto.menu.id", autoMenuId)
        }
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(chapter.id)
            .setDescription("")
            .setTitle(chapter.audioBook.name)
            .setSubtitle(chapter.name)
            .setIconUri(Uri.parse(chapter.imagePath))
            .setMediaUri(Uri.parse(chapter.streamUrl))
            .setExtras(bundle)
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    @JvmStatic
    fun toMediaItem(chapter: AudioBookChapter, sourceString: String?, source: FizyMediaSource?): MediaBrowserCompat.MediaItem {
        val bundle = Bundle().apply {
            putLong("extra.media.type", chapter.mediaType)
            putString("extra.media.unique.cache.id", chapter.uniqueCacheId)
            putString("extra.media.image.path", chapter.imagePath)
            // Each contributor list becomes one comma-joined string: authors named A and B give
            // "A,B", and an empty list gives "".
            putString("extra_media_author", chapter.audioBook.authors().joinToString(",") { it.name })
            // Ids come from a second authors() call, so the n-th id lines up with the n-th name
            // only while both calls return the same order.
            putString("extra_media_author_id", chapter.audioBook.authors().joinToString(",") { it.id.toString() })
            putString("extra_media_translator", chapter.audioBook.translators().joinToString(",") { it.name })
            putString("extra_media_narrator", chapter.audioBook.narrators().joinToString(",") { it.name })
            putString("extra_media_tags", chapter.audioBook.tags().joinToString(",") { it.name })
            putString("extra_media_genre", chapter.audioBook.genres().joinToString(",") { it.name })
            putString("extra_media_parent_id", chapter.parentId)
            putInt("extra_media_is_streamable", chapter.streamCode)
            putString("extra.media.secondary.text", chapter.secondaryText)
            putInt("extra_media_is_shuffleType", chapter.shuffleType)
            chapter.addSourceStringToBundle(this, sourceString)
            chapter.addMediaSourceToBundle(this, source)
            // The serialised chapter is what lets QueueItemMapper.toBaseMedia rebuild a model from
            // a queue item built from this media item.
            putString("extra.media.base.model", GsonProvider.getGson().toJson(chapter))
            putInt("extra.media.duration.second", chapter.duration)
            putLong("extra.media.last.listened.second", chapter.lastListeningSecond)
            putLong("extra.media.last.listened.date", chapter.lastListeningDate)
            putBoolean("extra.media.iscompleted", chapter.isCompleted)
            putInt("extra.media.audiobook.chapter.order", chapter.chapterOrder)
            putLong("extra.media.audiobook.provider.id", chapter.audioBook.providerId)
            putBoolean("extra.media.audiobook.has.series", chapter.audioBook.hasSeries)
            putBoolean("extra.media.is_explicit", chapter.isExplicit)
        }
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(chapter.id)
            .setDescription("")
            .setTitle(chapter.audioBook.name)
            .setSubtitle(chapter.name)
            .setIconUri(Uri.parse(chapter.imagePath))
            .setMediaUri(Uri.parse(chapter.streamUrl))
            .setExtras(bundle)
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }
}
