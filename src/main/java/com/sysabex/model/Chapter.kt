package com.sysabex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes all ten constructor properties. Equality covers the listening progress too, so
 * otherwise identical chapters differ once lastListeningSecond or isCompleted changes.
 */
@Parcelize
data class Chapter(
    val id: Long, // - ID of the chapter.
    val audioBookId: Long, // - ID of the audiobook associated with this chapter.
    val isbn: Long, // - ISBN of the audiobook.
    val name: String, // - Name or title of the chapter.
    val chapterOrder: Int, // - Order of the chapter within the audiobook.
    val streamUrl: String, // - URL for streaming the audiobook chapter.
    val duration: Int, // - Duration of the chapter.
    val lastListeningSecond: Long, // - The last second that the user listened to the chapter.
    val lastListeningDate: Long, // - The last date that the user listened to the chapter.
    val isCompleted: Boolean // - The flag that indicates whether the chapter is completed.
) : Parcelable
