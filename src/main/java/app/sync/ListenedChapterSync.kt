package app.sync

import app.usecase.UseCase
import listen.ListenRepository
// The three outcomes are the member-less objects of package listening (their names there are
// scrambled; which is which cannot be told, only the logged class name differs).
import listening.ListeningHolder as ChapterSaveFailed
import listening.ListeningMarker as ChaptersSynced
import listening.ListeningAnchor as NoChaptersToSync
import listening.populateFrom

class ListenedChapterSync(private var repository: ListenRepository): UseCase<Long, Any>() {

    override suspend fun execute(originalValue: Long): Any {
        val chapters = repository.getTop50(originalValue)
        if (chapters.isEmpty()) {
            return NoChaptersToSync
        }
        val toBeListenedChapters = chapters.map { it.populateFrom() }
        val success = repository.sendListenedChapters(toBeListenedChapters)
        if (!success) {
            return ChapterSaveFailed
        }
        // Chapters are inserted only after saveChapters reports success. If it fails, nothing is
        // inserted and ChapterSaveFailed is returned.
        repository.insertChapters(chapters)
        return ChaptersSynced
    }

}
