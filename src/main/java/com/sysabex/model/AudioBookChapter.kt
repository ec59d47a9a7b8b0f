package com.sysabex.model

import android.os.Parcelable
import com.sysabex.model.base.BaseMedia
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties, so audioBook is parceled along with each
 * chapter.
 */
@Parcelize
class AudioBookChapter(
    val chapterId: Long,
    val audioBookId: Long,
    val isbn: Long,
    val chapterOrder: Int,
    val streamUrl: String,
    var lastListeningSecond: Long,
    var lastListeningDate: Long,
    var isCompleted: Boolean,
    val audioBook: AudioBook
) : BaseMedia(), Parcelable {
    init {
        // BaseMedia's public fields hold what the getters below answer: Kotlin callers read them as media.id and
        // media.streamingUrl (the downloads, equality).
        id = chapterId.toString()
        streamingUrl = streamUrl
    }

    /**
     * Derived getters are not parceled; they are recomputed from the constructor fields after
     * unparceling.
     */
    override fun getStreamingUrl(): String = streamUrl
    /**
     * Prefixed so chapter 42 caches under "chapter42", apart from other media ids.
     */
    override fun getUniqueCacheId(): String = "chapter$id"
    override fun getId(): String = chapterId.toString()
    override fun getParentId(): String = audioBookId.toString()
    override fun getSecondaryText(): String = ""
    override fun getImagePath(): String = audioBook.imageUrl
    // Media type id used for audiobook chapters
    override fun getMediaType(): Long = 6L
    override fun getRelatedId(): String = ""
    override fun getShuffleType(): Int = ShuffleType.NoShuffleAndAds.ordinal
}
