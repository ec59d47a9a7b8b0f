/*
 * Records audiobook chapter listening positions and keeps listened-chapter data synced in the
 * background. reportPlayback saves a chapter entity for the current user and then triggers a sync,
 * and startPeriodicRefresh runs the same sync once a minute. Both paths end in fetchFeed, which
 * runs ListenedChapterSync on the shared scope and logs either the result's class name or an error
 * line. The single instance lives in the companion object, so initialize must run before any
 * requireInstance call.
 */
package app.audiobook3

import network.Connectivity
import app.user.UserProvider
import app.logging.Logger
import app.sync.ListenedChapterSync
import feed.launchPeriodic
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listen.ListenRepository
import listening.AudioBookChapterListenEntity
import core.CoroutineScopeProvider
import app.usecase.Result
import kotlin.jvm.JvmStatic

/**
 * Manages periodic fetching of audiobook feed data.
 * Singleton — call initialize() once, then requireInstance() anywhere.
 */
class AudioBookFeedManager(
	private val scopeProvider: CoroutineScopeProvider,
	private val connectivity: Connectivity,
	val repository: ListenRepository,
	val userProvider: UserProvider,
	val fizyLogger: Logger
) {

	/**
	 * Handle of the periodic loop, kept so a restart or stop can cancel it.
	 */
	private var feedJob: Job? = null

	// region ─── USE CASE METHODS ──────────────────────────────────────────────────

	private fun fetchFeed() {
		// Offline calls do nothing; the next periodic tick or playback report tries again.
		if (!connectivity.isConnected()) return
		scopeProvider.scope.launch {
			val result =
				ListenedChapterSync(repository).invoke(userProvider.currentUserId())
			when (result) {
				is Result.Success -> fizyLogger.log("AudioBookFeedManager", result.data::class.java.name)
				is Result.Failure -> fizyLogger.log("AudioBookFeedManager", "AudioBookListen Feed Error")
			}
		}
	}

	// endregion
	// region ─── LISTENING ACTIONS ────────────────────────────────────────────────

	fun reportPlayback(
		audioBookId: Long,
		chapterId: Long,
		lastListeningSecond: Long,
		lastListeningDate: Long
	) {
		scopeProvider.scope.launch {
			val entity = AudioBookChapterListenEntity(
				userId = userProvider.currentUserId(),
				audioBookId = audioBookId,
				chapterId = chapterId,
				lastListeningSecond = lastListeningSecond,
				lastListeningDate = lastListeningDate
			)
			// fetchFeed only starts after insertChapter returns.
			repository.insertChapter(entity)
			fetchFeed()
		}
	}

	// endregion
	// region ─── PERIODIC REFRESH ─────────────────────────────────────────────────

	fun startPeriodicRefresh() {
		// Cancels any earlier loop first, so calling this twice leaves one loop running; the first
		// sync comes 60,000 ms after the call.
		feedJob?.cancel()
		feedJob = launchPeriodic(
			scopeProvider.scope,
			initialDelay = 60_000L,
			period = 60_000L
		) { fetchFeed() }
	}

	fun stopPeriodicRefresh() {
		feedJob?.cancel()
	}

	// endregion
	companion object {
		private var instance: AudioBookFeedManager? = null

		@JvmStatic
		fun initialize(
			scopeProvider: CoroutineScopeProvider,
			connectivity: Connectivity,
			repository: ListenRepository,
			userProvider: UserProvider,
			fizyLogger: Logger
		) = synchronized(this) {
			// Later calls are ignored once an instance exists, even with different arguments.
			if (instance == null)
				instance = AudioBookFeedManager(
					scopeProvider,
					connectivity,
					repository,
					userProvider,
					fizyLogger
				)
		}

		/**
		 * Throws NullPointerException if initialize has not run yet.
		 */
		fun requireInstance(): AudioBookFeedManager = instance!!
	}

}
