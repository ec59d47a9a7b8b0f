/*
 * Keeps one process-wide FeedSender that regularly syncs offline feed data while the device is
 * online. init must run before get, and restart or schedulePeriodic then start a repeating job on
 * the supplied coroutine scope. Each tick runs OfflineFeedSyncer for the current user against the
 * repository in a new coroutine, then logs the failure exception or the success value's class
 * name. restart, schedulePeriodic and stop all cancel the job held in the single job field.
 */
package feed

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import app.evsato.OfflineFeedSyncer
import app.logging.Logger
import app.user.UserProvider
import feed2.FeedRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import core.CoroutineScopeProvider
import app.usecase.Result
import network.Connectivity

@StabilityInferred(parameters = 0)
class FeedSender(
    private val scope: CoroutineScopeProvider,
    private val connectivity: Connectivity,
    private val feedRepository: FeedRepository,
    private val userProvider: UserProvider,
    private val logger: Logger
) {
    private var job: Job? = null

    companion object {
        @SuppressLint("StaticFieldLeak")

        @Volatile
        private var INSTANCE: FeedSender? = null

        /**
         * get throws NullPointerException if init has not run yet.
         */
        @JvmStatic
        fun get(): FeedSender = INSTANCE!!

        @JvmStatic
        fun init(
            scope: CoroutineScopeProvider,
            connectivity: Connectivity,
            repository: FeedRepository,
            userProvider: UserProvider,
            logger: Logger
        ) {
            // Locking on the companion means concurrent init calls create only one instance, and
            // later calls keep it and ignore their arguments.
            synchronized(this) {
                if (INSTANCE == null) {
                    INSTANCE = FeedSender(
                        scope = scope,
                        connectivity = connectivity,
                        feedRepository = repository,
                        userProvider = userProvider,
                        logger = logger
                    )
                }
            }
        }
    }

    private fun sendFeed() {
        // Connectivity is checked each time a tick fires, so a tick that comes while offline is
        // skipped, not queued.
        if (connectivity.isConnected()) {
            scope.scope.launch {
                val toDisplay = OfflineFeedSyncer(
                    ownerId = userProvider.currentUserId(),
                    repository = feedRepository
                ).invoke(Unit)
                when (toDisplay) {
                    is Result.Failure -> logger.log("FEEDSENDER", "feed error:", toDisplay.exception)
                    is Result.Success -> logger.log("FEEDSENDER", toDisplay.value.javaClass.name)
                }
            }
        }
    }

    fun restart() {
        job?.cancel()
        scope.scope.launch {
            sendFeed()
        }
        schedulePeriodic()
    }

    fun schedulePeriodic() {
        job?.cancel()
        job = launchPeriodic(
            scope = scope.scope,
            initialDelay = 60 * 1000L,
            period = 60 * 1000L
        ) {
            sendFeed()
        }

    }

    fun stop() {
        job?.cancel()
    }
}
