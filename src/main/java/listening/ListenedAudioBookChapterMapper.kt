/*
 * Converts a stored chapter-listen row into the ListenedAudioBookChapter model, copying the book,
 * chapter and listening position fields but not id or userId.
 */
package listening

import com.sysabex.model.ListenedAudioBookChapter

fun AudioBookChapterListenEntity.populateFrom(): ListenedAudioBookChapter {
    return ListenedAudioBookChapter(
        audioBookId = this.audioBookId,
        chapterId = this.chapterId,
        lastListeningSecond = this.lastListeningSecond,
        lastListeningDate = this.lastListeningDate
    )
}
