package elberix

// The three outcomes are the member-less objects of package app.listen.data (their names there are
// scrambled; which is which cannot be told, only the logged class name differs).
import app.listen.data.ComposeStabilityMarkerA as EmptyEpisodeList
import app.listen.data.ComposeStabilityMarkerB as ElbeRixCompleted
import app.listen.data.ComposeStabilityMarkerC as ElbeRixFailed
import app.listen.data.toListenedEpisode
import app.listen.data2.ListenRepository
import app.usecase.UseCase

class SyncRecentEpisodesUseCase(
    private val repository: ListenRepository
) : UseCase<Long, Any>() {

    override suspend fun execute(params: Long): Any {
        val top50 = repository.getTop50(params)
        if (top50.isEmpty()) return EmptyEpisodeList

        val model = top50.map { it.toListenedEpisode() }

        if (!repository.sendListenedEpisodes(model)) return ElbeRixFailed

        repository.insertEpisodes(top50)

        return ElbeRixCompleted
    }
}
