/*
 * Converts chapter records into AudioBookChapter objects tied to a given book, and joins a book's
 * author names into one comma-separated string.
 */
package app.extensions

import com.sysabex.gncplay.R
import com.sysabex.model.AudioBook
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.Chapter
import com.sysabex.gncplay.util.ResourceProvider

object AudioBookMappers {

    @JvmStatic
    fun authorNames(book: AudioBook): String =
        book.authors().joinToString(",") { it.name }

    @JvmStatic
    fun toAudioBookChapter(
        chapter: Chapter,
        resourceProvider: ResourceProvider,
        audioBook: AudioBook,
    ): AudioBookChapter {
        return AudioBookChapter(
            chapter.id,
            chapter.audioBookId,
            chapter.isbn,
            chapter.chapterOrder,
            chapter.streamUrl,
            chapter.lastListeningSecond,
            chapter.lastListeningDate,
            chapter.isCompleted,
            audioBook,
        ).apply {
            // The display name is the formatted string resource with the chapter order as its
            // argument; duration is copied after construction, alongside the name.
            this.name = resourceProvider.getString(R.string.audio_book_chapter, this.chapterOrder)
            this.duration = chapter.duration
        }
    }

    @JvmStatic
    fun toAudioBookChapters(
        list: List<Chapter>,
        resourceProvider: ResourceProvider,
        audioBook: AudioBook,
    ): List<AudioBookChapter> {
        // Keeps input order, and every resulting chapter refers to the same audioBook instance.
        return list.map { toAudioBookChapter(it, resourceProvider, audioBook) }
    }
}
