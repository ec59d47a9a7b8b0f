/*
 * Gathers the listen, watch, podcast and audiobook events stored under one feed id, packs them
 * into a single OfflineFeedV2 and maps the outcome to a FeedOfflineResult. Reads, the upload and
 * deletes all go through the same FeedRepository. Deletion runs only after the upload returns
 * true, so a failed upload leaves every stored event in place.
 */
package app.evsato

import com.sysabex.gncplay.feedOffline.model.FeedOfflineResult
import com.sysabex.model.OfflineFeedV2
import app.usecase.UseCase
import feed.toAudioBookEvent
import feed.toListenEventV2
import feed.toPodcastEvent
import feed.toWatchEventV2
import feed2.FeedRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * An [UseCase] implementation to sync offline feeds: the stored events are saved as one feed
 * and deleted afterwards.
 *
 * @param ownerId owner id of the feeds
 */
class OfflineFeedSyncer(
    private val ownerId: Long,
    private val repository: FeedRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<Unit, FeedOfflineResult>(dispatcher) {

    override suspend fun execute(params: Unit): FeedOfflineResult {
        // This id is used both to look up the events and as the feed's userId; ownerId is passed
        // to the repository as the default value.
        val feedId = repository.findFirstStoredValue(defaultValue = ownerId)
        // Null lists become empty and null entries are dropped, so the emptiness check below sees
        // only real events.
        val listenEvents = repository.getListenEvents(feedId).orEmpty().filterNotNull()
        val watchEvents = repository.getWatchEvents(feedId).orEmpty().filterNotNull()
        val podcastEvents = repository.getPodcastEvents(feedId).orEmpty().filterNotNull()
        val audioBookEvents = repository.getAudioBookEvents(feedId).orEmpty().filterNotNull()

        return if (listenEvents.isEmpty() && watchEvents.isEmpty() && podcastEvents.isEmpty() &&
            audioBookEvents.isEmpty()) {
            FeedOfflineResult.NoFeedFound
        } else {
            val feed = OfflineFeedV2(
                userId = feedId.toString(),
                listenEvents = listenEvents.map { it.toListenEventV2() },
                watchEvents = watchEvents.map { it.toWatchEventV2() },
                podcastEvents = podcastEvents.map { it.toPodcastEvent() },
                audioBookEvents = audioBookEvents.map { it.toAudioBookEvent() }
            )
            // If the upload returns false, NotPossible is returned before any delete call.
            if (!repository.uploadOfflineFeed(feed)) {
                FeedOfflineResult.NotPossible
            } else {
                // Each kind is deleted using the ids of exactly the events that were uploaded. For
                // example, two listen events and nothing else lead to a single deleteListenEvents
                // call with those two ids.
                if (listenEvents.isNotEmpty()) {
                    repository.deleteListenEvents(listenEvents.map { it.id })
                }
                if (watchEvents.isNotEmpty()) {
                    repository.deleteWatchEvents(watchEvents.map { it.id })
                }
                if (podcastEvents.isNotEmpty()) {
                    repository.deletePodcastEvents(podcastEvents.map { it.id })
                }
                if (audioBookEvents.isNotEmpty()) {
                    repository.deleteAudioBookEvents(audioBookEvents.map { it.id })
                }
                FeedOfflineResult.Success
            }
        }
    }
}
