/*
 * Backs the listen repository with a remote call through the inherited service for sending
 * chapters, and a DAO for local storage.
 */
package listen

import app.playlists.awaitApiResponse
import app.repository.ApiRepository
import com.sysabex.api.getData
import com.sysabex.model.ListenedAudioBookChapter
import listening.AudioBookChapterListenEntity
import listening.ListenedChapterDao

class ListenRepositoryImpl(private val listenDao: ListenedChapterDao) : ApiRepository(), ListenRepository {
    override suspend fun sendListenedChapters(list: List<ListenedAudioBookChapter>): Boolean {
        // A null from getData or from result is reported as false, so a missing payload counts as
        // not sent.
        return getService2().sendAudioBookListenedChapter(list).awaitApiResponse().getData()?.result?: false
    }

    override suspend fun insertChapters(list: List<AudioBookChapterListenEntity>) {
        return listenDao.deleteChapters(list)
    }

    override suspend fun getTop50(userId: Long): List<AudioBookChapterListenEntity> {
        return listenDao.getTop50(userId)
    }

    override suspend fun insertChapter(item: AudioBookChapterListenEntity) {
        return listenDao.insertChapter(item)
    }
}
