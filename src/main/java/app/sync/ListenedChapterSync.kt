package app.sync

import app.usecase.UseCase
import listen.ListenRepository
import listening.ChapterSaveFailed
import listening.ChaptersSynced
import listening.NoChaptersToSync
import listening.toListenedAudioBookChapter

class ListenedChapterSync(private var repository: ListenRepository): UseCase<Long, Any>() {

    override suspend fun execute(originalValue: Long): Any {
        val chapters = repository.getTop50(originalValue)
        if (chapters.isEmpty()) {
            return NoChaptersToSync
        }
        val toBeListenedChapters = chapters.map { it.toListenedAudioBookChapter() }
        val success = repository.saveChapters(toBeListenedChapters)
        if (!success) {
            return ChapterSaveFailed
        }
        // Chapters are inserted only after saveChapters reports success. If it fails, nothing is
        // inserted and ChapterSaveFailed is returned.
        repository.insertChapters(chapters)
        return ChaptersSynced
    }

}
