package elberix

import app.listen.data.EmptyEpisodeList
import app.listen.data.ElbeRixCompleted
import app.listen.data.ElbeRixFailed
import app.listen.data.toListenedEpisode
import app.listen.data2.ListenRepository
import app.usecase.UseCase

class SyncRecentEpisodesUseCase(
    private val repository: ListenRepository
) : UseCase<Long, Any>() {

    override suspend fun invoke(params: Long): Any {
        val top50 = repository.getTop50(params)
        if (top50.isEmpty()) return EmptyEpisodeList

        val model = top50.map { it.toListenedEpisode() }

        if (!repository.sendListenedEpisodes(model)) return ElbeRixFailed

        repository.insertEpisodes(top50)

        return ElbeRixCompleted
    }
}
