/*
 * Tracks the remaining audiobook listening quota and tells the player when it runs low or runs
 * out. Capability emissions collected from init either clear the cached quota or launch a fetch
 * through the quota use case. Failed fetches are retried with a growing delay. The ticker feeds
 * usage into consumeQuota, which lowers the cached remainingQuota and turns a threshold crossing
 * or exhaustion into an error notification with extras on the queue manager. The quota fields and
 * warning flags are state shared by the collector, the fetch jobs and those ticker calls.
 */
package app.audiobook2

import android.support.v4.media.session.MediaControllerCompat
import app.user.UserProvider
import app.logging.Logger
import app.repository.AudioBookRepositoryImpl
import capability.CapabilityManager
import com.sysabex.gncplay.base.capability.data.Capability
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.view.fragment.audiobook.main.dialog.quota.AudioBookQuotaExtra
import com.sysabex.model.AudioBookQuotaResult
import feed.FeedSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.FlowCollector
import token.TokenSession
import app.usecase.Result

class AudioBookQuotaManager(
    private val scope: CoroutineScope,
    private val transportControls: MediaControllerCompat.TransportControls?,
    private val queueManager: QueueManager?,
    private val feedSender: FeedSender,
    private val capabilityManager: CapabilityManager,
    private val userProvider: UserProvider,
    private val logger: Logger,
    private val tokenManager: TokenSession
) {
    private var quotaJob: Job? = null
    private var lastQuotaResult: AudioBookQuotaResult? = null
    /**
     * Reset to zero only by a fetch that returns an error-free result.
     */
    private var retryCount = 0
    private var warned60Percent = false
    private var warned80Percent = false
    private val quotaRepository =
        app.media2.AudioBookQuotaUseCase(
            AudioBookRepositoryImpl()
        )
    /**
     * A value of -1 in all three fields means nothing has been fetched yet; see isQuotaUnset.
     */
    private var remainingQuota = -1f
    private var totalQuota = -1f
    private var daysToRenewal = -1

    companion object {
        private const val TAG = "AudioBookQuotaManager"
    }

    /**
     * Collection lasts as long as scope does, so every capability emission decides again between
     * clearing and fetching.
     */
    init {
        scope.launch {
            capabilityManager.getCapabilityFlow().collect(
                CapabilityWatcher()
            )
        }
    }

    /** Eşiği aşmışsa işaretleyip true döner, aşılmamışsa false döner. */
    private fun checkAndMarkThreshold(usedPercentage: Double): Boolean {
        // Each warning fires once, on the first tick at or past its threshold.
        if (!warned60Percent && usedPercentage >= 60.0) {
            warned60Percent = true
            return true
        }
        if (!warned80Percent && usedPercentage >= 80.0) {
            warned80Percent = true
            return true
        }
        return false
    }

    /**
     * Example: total 100 and remaining 35 give 65% used, which crosses 60 once and returns a
     * low-quota extra; later ticks return null until 80% is reached. A total of -1 from the unset
     * state falls into the first branch and returns null.
     */
    private fun buildQuotaExtra(
        remaining: Float,
        total: Float,
        days: Int
    ): AudioBookQuotaExtra? {
        val used = total - remaining

        return when {
            total <= 0f -> {
                logger.debug(TAG, "No total quota fetched")
                null
            }

            // Checked before the thresholds, so exhaustion is still reported after both warnings
            // have fired.
            remaining < 1f -> {
                logger.debug(TAG, "AudioBookQuotaExtra.quotaFinished")
                AudioBookQuotaExtra.quotaFinished(days)
            }

            else -> {
                val percentage = (used.toDouble() / total.toDouble()) * 100.0
                if (checkAndMarkThreshold(percentage)) {
                    logger.debug(TAG, "AudioBookQuotaExtra.isLow $percentage")
                    AudioBookQuotaExtra(
                        false,
                        remaining.toLong(),
                        total.toLong(),
                        days
                    )
                } else null
            }
        }
    }

    private fun isQuotaUnset(): Boolean {
        return remainingQuota == -1f && totalQuota == -1f && daysToRenewal == -1
    }

    /**
     * Without a user or a valid session the cached quota is cleared. With limited audiobook access
     * a fetch starts at once. Otherwise nothing changes.
     */
    private inner class CapabilityWatcher : FlowCollector<Capability> {
        override suspend fun emit(value: Capability) {
            logger.debug(TAG, "Capability updated")
            val user = userProvider.getUser()

            if (user == null || !tokenManager.isSessionValid) {
                logger.debug(TAG, "no user found reset details. tokens: ${tokenManager.isSessionValid}")
                clearState()
            } else if (capabilityManager.isAudioBookEnabled &&
                capabilityManager.isAudioBookUnlimited.not()
            ) {
                scheduleQuotaRefresh()
            } else {
                logger.debug(TAG, "user cannot use audiobook or has unlimited.")
            }
        }
    }

    /**
     * Cancelling the previous job collapses a burst of calls into one fetch. The yield lets a job
     * cancelled right after launch stop before it fetches.
     */
    internal fun scheduleQuotaRefresh(delayMs: Long = 0L) {
        quotaJob?.cancel()
        quotaJob = scope.launch {
            if (delayMs > 0) {
                delay(delayMs)
            }
            yield()
            fetchQuotaResult()
        }
    }

    /**
     * A Success with hasError set is retried the same way as a Failure.
     */
    private suspend fun fetchQuotaResult() {
        val result = quotaRepository(Unit)
        if (result is Result.Success<AudioBookQuotaResult>) {
            if (result.value.hasError.not()) {
                retryCount = 0
                applyResult(result.value)
            } else {
                retryFetch()
            }
        } else if (result is Result.Failure) {
            retryFetch()
        }
    }

    private fun clearState() {
        warned60Percent = false
        warned80Percent = false
        remainingQuota = -1f
        totalQuota = -1f
        daysToRenewal = -1
    }

    private fun applyResult(quotaResult: AudioBookQuotaResult) {
        if (!quotaResult.hasError) {
            logger.debug(TAG, "AudioBookQuotaResult success, update values $quotaResult")
            lastQuotaResult = quotaResult
            updateValues(quotaResult)
        } else {
            logger.debug(TAG, "AudioBookQuotaResult has error")
        }
    }

    private fun updateValues(quotaResult: AudioBookQuotaResult) {
        // The local count is replaced only when it is unset or when the server's remaining value
        // is not higher. Example: with local 120, a server value of 150 keeps 120, while a server
        // value of 100 replaces it, along with total and days.
        if (isQuotaUnset() || !(quotaResult.remainingQuota > remainingQuota)) {
            remainingQuota = quotaResult.remainingQuota.toFloat()
            totalQuota = quotaResult.totalQuota.toFloat()
            daysToRenewal = quotaResult.daysToRenewal
        } else {
            logger.debug(
                TAG,
                "Do not update values -> all default: ${isQuotaUnset()} ## $quotaResult ## $remainingQuota // $totalQuota"
            )
        }
    }

    /**
     * Stops playback through the media controller and posts error code 11 with a finished bundle
     * that holds the days to renewal.
     */
    fun onQuotaExhausted() {
        transportControls?.stop()
        queueManager?.notifyErrorWithExtras(11, AudioBookQuotaExtra.quotaFinished(daysToRenewal).toBundle())
    }

    /**
     * Fetches in the caller's coroutine, bypassing quotaJob, then reads the cache. After a failed
     * fetch the earlier value is used, and the unset -1 gives false.
     */
    suspend fun hasRemainingQuota(): Boolean {
        fetchQuotaResult()
        delay(10)
        return remainingQuota > 0f
    }

    fun consumeQuota(timePassedInSec: Float) {
        if (capabilityManager.isAudioBookUnlimited.not()) {
            // The ticker passes the playback speed on each tick, so playing at 1.5x speed removes
            // 1.5 per tick.
            remainingQuota -= 1f * timePassedInSec
            val extra =
                buildQuotaExtra(remainingQuota, totalQuota, daysToRenewal)

            if (extra != null) {
                logger.debug(TAG, "Has quotaResult $extra")
                // After playback stops, a new fetch is queued three seconds later to pick up the
                // server's figure.
                if (extra.quotaFinished) {
                    onQuotaExhausted()
                    feedSender.restart()
                    scheduleQuotaRefresh(3_000)
                } else {
                    logger.debug(TAG, "quota not finished")
                    queueManager?.notifyErrorWithExtras(
                        11,
                        extra.toBundle()
                    )
                }
            }
        }
    }

    /**
     * Skipped when there is no valid session. Delays grow as retryCount times 5 s: 5 s, then 10 s,
     * up to 30 s on the sixth retry. A seventh consecutive failure stops retrying.
     */
    fun retryFetch() {
        val hasTokens = tokenManager.isSessionValid
        if (hasTokens.not()) {
            logger.debug(TAG, "do not retry, no tokens")
            return
        }
        retryCount++
        if (retryCount <= 6) {
            logger.debug(TAG, "retry quota: $retryCount")
            scheduleQuotaRefresh(retryCount * 5_000L)
        } else {
            logger.debug(TAG, "retry quota failed")
        }
    }
}
