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
    /**
     * Derived getters are IgnoredOnParcel and are recomputed from the constructor fields after
     * unparceling.
     */
    @IgnoredOnParcel
    override val streamingUrl: String
        get() = streamUrl
    /**
     * Prefixed so chapter 42 caches under "chapter42", apart from other media ids.
     */
    @IgnoredOnParcel
    override val uniqueCacheId: String
        get() = "chapter$id"
    @IgnoredOnParcel
    override val id: String
        get() = chapterId.toString()
    @IgnoredOnParcel
    override val parentId: String
        get() = audioBookId.toString()
    @IgnoredOnParcel
    override val secondaryText: String
        get() = ""
    @IgnoredOnParcel
    override val imagePath: String
        get() = audioBook.imageUrl
    // Media type id used for audiobook chapters
    @IgnoredOnParcel
    override val mediaType: Long
        get() = 6L
    @IgnoredOnParcel
    override val relatedId: String
        get() = ""
    @IgnoredOnParcel
    override val shuffleType: Int
        get() = ShuffleType.NoShuffleAndAds.ordinal
}
