/*
 * Records listen progress for the current user and keeps a recent-episodes sync running.
 * logListenEvent stores a ListenEntity in the repository and then calls fetchPodcastFeed, which
 * runs SyncRecentEpisodesUseCase only while connected and logs the outcome. startPeriodicSync
 * repeats that fetch through syncJob, with delay and period both 60000, and stopPeriodicSync
 * cancels it. One shared instance is built by initialize and must exist before getInstance is
 * called.
 */
package feed.sync

import app.user.UserProvider
import app.listen.data.ListenEntity
import app.listen.data2.ListenRepository
import app.logging.Logger
import elberix.SyncRecentEpisodesUseCase
import feed.launchPeriodic
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import core.CoroutineScopeProvider
import app.usecase.Result
import network.Connectivity
import time.Duration

/**
 * Coordinates syncing of episodes.
 * Uses [CoroutineScopeProvider].
 */
class EvsaToManager(
    private val scopeProvider: CoroutineScopeProvider,
    private val connectivity: Connectivity,
    val repository: ListenRepository,
    val userProvider: UserProvider,
    val fizyLogger: Logger
) {
    /**
     * Holds the running periodic job so a restart or stop can cancel it; null until
     * startPeriodicSync first runs.
     */
    private var syncJob: Job? = null

    private fun fetchPodcastFeed() {
        // The check runs before launching, so no coroutine is started while offline.
        if (!connectivity.isConnected()) {
            return
        }
        scopeProvider.scope.launch {
            val userId = userProvider.currentUserId()
            // A fresh use case is built per fetch over the shared repository.
            val syncRecentEpisodesUseCase = SyncRecentEpisodesUseCase(repository)
            val syncResult = syncRecentEpisodesUseCase.invoke(userId)

            // Any Result that is neither Success nor Failure is not logged.
            if (syncResult is Result.Success) {
                val responseBody = syncResult.value
                // Only the success value's class name is logged, not its contents.
                fizyLogger.log("PodcastFeedManager", responseBody.javaClass.name)
            } else if (syncResult is Result.Failure) {
                fizyLogger.log("PodcastFeedManager", "PodcastListen Feed Error")
            }
        }
    }

    fun logListenEvent(podcastId: Long, episodeId: Long, listeningTimeMillis: Long) {
        scopeProvider.scope.launch {
            // Taken inside the coroutine, so it marks when the coroutine runs rather than when the
            // method was called.
            val listeningDate = System.currentTimeMillis()
            // Both millisecond values are turned into seconds, and the listening position is then
            // narrowed with toInt.
            val episode = ListenEntity(
                userId = userProvider.currentUserId(),
                podcastId = podcastId,
                episodeId = episodeId,
                lastListeningSecond = Duration.DurationAmount(listeningTimeMillis, TimeUnit.MILLISECONDS).toSeconds().toInt(),
                lastListeningDate = Duration.DurationAmount(listeningDate, TimeUnit.MILLISECONDS).toSeconds()
            )
            repository.insertEpisode(episode)
            // Runs after the insert returns, so each stored listen is followed by a sync attempt.
            fetchPodcastFeed()
        }
    }

    fun startPeriodicSync() {
        // Cancelling first keeps at most one periodic job alive when sync is restarted.
        syncJob?.cancel()
        syncJob = launchPeriodic(
            scopeProvider.scope,
            initialDelay = 60000L,
            period = 60000L
        ) {
            fetchPodcastFeed()
        }
    }

    fun stopPeriodicSync() {
        syncJob?.cancel()
    }

    companion object {
        @JvmStatic
        fun initialize(
            scopeProvider: CoroutineScopeProvider,
            connectivity: Connectivity,
            repository: ListenRepository,
            userProvider: UserProvider,
            fizyLogger: Logger
        ) {
            // Locking on the companion lets only the first caller build the instance; later calls
            // and their arguments are ignored.
            synchronized(this) {
                if (instance == null) {
                    instance = EvsaToManager(
                        scopeProvider = scopeProvider,
                        connectivity = connectivity,
                        repository = repository,
                        userProvider = userProvider,
                        fizyLogger = fizyLogger
                    )
                }
            }
        }

        /**
         * Throws NullPointerException if initialize has not run.
         */
        fun getInstance(): EvsaToManager = instance!!

        /**
         * Volatile lets getInstance see the instance written under the lock without locking
         * itself.
         */
        @Volatile
        private var instance: EvsaToManager? = null
    }
}
