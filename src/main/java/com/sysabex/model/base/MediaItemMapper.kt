/*
 * Sends a BaseMedia to the converter for its concrete type, for either the auto-menu item or the
 * full media item. Song and Video are converted through methods called on the media object itself,
 * and the other types through the per-type mapper objects.
 */
package com.sysabex.model.base

import android.support.v4.media.MediaBrowserCompat
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.FastSearch
import com.sysabex.model.Radio
import com.sysabex.model.Song
import com.sysabex.model.Video

object MediaItemMapper {
    /**
     * Builds the auto-menu item. FastSearch and Video get an empty description, with no id, title
     * or extras.
     */
    @JvmStatic
    fun toAutoMediaItem(media: BaseMedia, autoMenuId: String): MediaBrowserCompat.MediaItem =
        when (media) {
            is Song -> media.songToAutoMediaItem(autoMenuId)
            is Video -> media.emptyVideoMediaItem()
            is Radio -> RadioMapper.toAutoMediaItem(media, autoMenuId)
            is FastSearch -> FastSearchMapper.toEmptyMediaItem(media)
            is EpisodeWrapper -> EpisodeWrapperMapper.toAutoMediaItem(media, autoMenuId)
            is AudioBookChapter -> AudioBookChapterMapper.toAutoMediaItem(media, autoMenuId)
            else -> throw RuntimeException("Not Known")
        }

    /**
     * The checks run from top to bottom, so an object that matches several branches takes the
     * first one. A BaseMedia subtype outside these six reaches the else branch and throws
     * RuntimeException.
     */
    @JvmStatic
    fun toMediaItem(media: BaseMedia, sourceString: String?, source: FizyMediaSource?): MediaBrowserCompat.MediaItem =
        when (media) {
            is Song -> media.songToMediaItem(sourceString, source)
            is Video -> media.videoToMediaItem(sourceString, source)
            is Radio -> RadioMapper.toMediaItem(media, sourceString, source)
            is FastSearch -> FastSearchMapper.toMediaItem(media, sourceString, source)
            is EpisodeWrapper -> EpisodeWrapperMapper.toMediaItem(media, sourceString, source)
            is AudioBookChapter -> AudioBookChapterMapper.toMediaItem(media, sourceString, source)
            else -> throw RuntimeException("Not Known")
        }

    @JvmStatic
    fun toMediaItemWithoutSource(media: BaseMedia, sourceString: String?): MediaBrowserCompat.MediaItem =
        toMediaItem(media, sourceString, FizyMediaSource.NONE)

    /**
     * Forwards everything unchanged to toMediaItem, including a null source.
     */
    @JvmStatic
    fun toMediaItemFromSource(media: BaseMedia, sourceString: String?, source: FizyMediaSource?): MediaBrowserCompat.MediaItem =
        toMediaItem(media, sourceString, source)
}
