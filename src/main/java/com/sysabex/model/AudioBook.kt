/*
 * Holds one audiobook's catalogue details and the listener's progress on it as an immutable value
 * that @Parcelize lets Android pass between components. The nullable collection, status and
 * preview fields are private, and each accessor function swaps null for an empty list, NOT_STARTED
 * or an empty string, so callers never handle null even when null was passed to the constructor.
 */
package com.sysabex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioBook(
    val id: Long,
    val isbn: Long = 0L,
    val name: String = "",
    val description: String = "",
    val imageUrl: String = "",
    private val authors: List<Author>? = emptyList(),
    val hasSeries: Boolean = false,
    val providerId: Long = 0L,
    val brand: String = "",
    val language: String = "",
    val totalDuration: Long = 0L,
    val totalChapterNumber: Long = 0L,
    val likeCount: Long = 0L,
    private val previewStreamUrl: String? = "",
    private val tags: List<Tag>? = emptyList(),
    private val genres: List<Genres>? = emptyList(),
    private val narrators: List<Narrators>? = emptyList(),
    private val translators: List<Translators>? = emptyList(),
    val releaseDate: Long = 0L,
    val isCompleted: Boolean = false,
    private val listeningStatus: AudioBookListeningStatus? = AudioBookListeningStatus.NOT_STARTED,
    val isLiked: Boolean = false,
    val lastListeningDate: Long = 0L,
    val lastListeningSecond: Int = 0,
    val chapterTotalDuration: Int = 0
) : Parcelable {
    /**
     * Defaults do not apply when null is passed explicitly, so this fallback is what guarantees a
     * non-null list.
     */
    fun authors() : List<Author> =
        authors ?: emptyList()

    fun tags() =
        tags ?: emptyList()

    fun genres() =
        genres ?: emptyList()

    fun narrators() =
        narrators ?: emptyList()

    fun translators() =
        translators ?: emptyList()

    fun listeningStatus() =
        listeningStatus ?: AudioBookListeningStatus.NOT_STARTED

    fun getPreviewStreamUrl() =
        previewStreamUrl ?: ""

    /**
     * Joins author names with a comma and no space, e.g. authors "A" and "B" give "A,B"; a null or
     * empty list gives "".
     */
    fun getAuthorsList() =
        authors().joinToString(",") { it.name }
}
