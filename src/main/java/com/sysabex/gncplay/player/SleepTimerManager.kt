/*
 * Holds the app-wide sleep timer: initialize creates the single instance, which getInstance and
 * createSleepOptions then read, so initialize must run first or getInstance throws. setSleepOption
 * publishes the chosen mode on stateFlow, where null means no sleep mode, and for a timer launches
 * a coroutine that counts the seconds down. When the countdown ends, or when runWhenNotSleeping is
 * called in end-of-episode mode, pauseService clears the state and sends a PAUSE action to
 * MusicService by intent.
 */
package com.sysabex.gncplay.player

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.audiobook2.ServiceUtils
import app.media.AppLog
import app.playback.PlaybackAction
import com.sysabex.gncplay.player.SleepModeState.SleepModeOff
import com.sysabex.gncplay.player.SleepModeState.SleepModeOnSongs
import com.sysabex.gncplay.player.SleepModeState.SleepModeOnTimer
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.base.BaseMedia
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import core.CoroutineScopeProvider
import com.sysabex.gncplay.util.ResourceProvider

class SleepTimerManager(
    private val context: Context,
    private val scopeProvider: CoroutineScopeProvider,
    val resourceProvider: ResourceProvider
) {
    // State
    private val _state = MutableStateFlow<SleepModeState?>(null)
    private val state: StateFlow<SleepModeState?> = _state
    /**
     * Seconds left as last set by countdownLoop; -1 until a countdown starts.
     */
    private var remainingSeconds = -1L
    private var sleepJob: Job? = null


    val stateFlow: StateFlow<SleepModeState?> get() = state

    /**
     * Rounds up to whole minutes, so 125 seconds shows as 3 minutes; the initial -1 rounds to 0
     * and gives an empty string.
     */
    val remainingTimeText: String
        get() = formatMinutesLong(
            Math.ceil(remainingSeconds / 60.0).toLong(), resourceProvider
        )

    /**
     * Off always comes first, e.g. sleepTimes [15, 30] for an episode gives Off, 15 min, 30 min,
     * then end of episode.
     */
    fun getSleepOptions(
        sleepTimes: List<Int>, track: BaseMedia?
    ): List<SleepModeState> {
        val options = createSleepOptions(sleepTimes, track).toMutableList()
        options.add(0, SleepModeOff(resourceProvider))
        return options
    }

    /**
     * In end-of-episode mode the action is replaced by a pause, which also clears that mode, so
     * only the first call after choosing it pauses.
     */
    fun runWhenNotSleeping(action: () -> Unit) {
        // Eğer belli bir bölüm bitişinde duraklatma kararlaştırılmışsa duraklat
        if (state.value is SleepModeOnSongs) pauseService() else action()
    }

    /**
     * Cancels running timer
     */
    fun cancelSleepTimer() {
        sleepJob?.cancel()
        _state.value = null // Emit off
    }

    /**
     * Starts sleep timer or sleep at episode end, or cancels if Off.
     */
    fun setSleepOption(sleepOption: SleepModeState) {

        when (sleepOption) {
            is SleepModeOff -> {
                cancelSleepTimer()
            }

            is SleepModeOnSongs -> {
                // Play until the end of songs to sleep; no countdown
                sleepJob?.cancel()
                _state.tryEmit(sleepOption)
            }

            is SleepModeOnTimer -> {
                sleepJob?.cancel()
                _state.tryEmit(sleepOption)
                val seconds = sleepOption.toSeconds()
                // A zero-length timer is emitted and at once reset to null, so observers may see
                // it briefly before off.
                if (seconds == 0L) {
                    cancelSleepTimer()
                    return
                }

                sleepJob = scopeProvider.getScope().launch {
                    countdownLoop(seconds)
                }
            }
        }
    }

    /**
     * For 3 seconds, remainingSeconds is set to 3, 2, 1, each followed by a one-second delay; it
     * never reaches 0 here.
     */
    private suspend fun countdownLoop(totalSeconds: Long) {
        var count = 0L
        while (count < totalSeconds) {
            remainingSeconds = totalSeconds - count
            delay(1000L)
            count++
        }
        // pauseService cancels this very job, but cancellation only acts at a suspension point and
        // none follows, so the pause intent is still sent.
        pauseService()
    }

    private fun sendServiceAction(context: Context, action: PlaybackAction) {
        val playerActionIntent = Intent(context, MusicService::class.java)
        playerActionIntent.setAction("com.sysabex.gncplay.musicservice.action");
        playerActionIntent.putExtra("com.sysabex.gncplay.musicservice.action.name", action)
        ServiceUtils.startServiceSafely(context, playerActionIntent);
    }

    private fun pauseService() {
        AppLog.log("trying to stop service")
        cancelSleepTimer()
        sendServiceAction(context, PlaybackAction.PAUSE)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: SleepTimerManager? = null

        @JvmStatic
        fun getInstance(): SleepTimerManager {
            // Throws NullPointerException if initialize has not run.
            return INSTANCE!!
        }

        @JvmStatic
        fun initialize(
            context: Context,
            scopeProvider: CoroutineScopeProvider,
            resourceProvider: ResourceProvider
        ) {
            // Locking and the null check make repeated calls keep the first instance and ignore
            // later arguments.
            synchronized(this) {
                if (INSTANCE == null) {
                    INSTANCE = SleepTimerManager(
                        context, scopeProvider, resourceProvider
                    )
                }
            }
        }

        @JvmStatic
        fun createSleepOptions(
            sleepTimes: List<Int>, track: BaseMedia?
        ): List<SleepModeState> {
            val options = mutableListOf<SleepModeState>()
            // Add SleepModeOnTimer options for element at sleepTimes
            for (minutes in sleepTimes) {
                options.add(
                    SleepModeOnTimer(
                        getInstance().resourceProvider,
                        minutes.toLong(),
                        TimeUnit.MINUTES
                    )
                )
            }
            //Bölüm bitişleri yalnızca episode için geçerli o yüzden media wrapper kontrol edilir eğer episodeWrapper ise SleepModeOnSongs eklenir.
            if (track is EpisodeWrapper) {
                options.add(SleepModeOnSongs(getInstance().resourceProvider, 1))
            }

            return options
        }

    }
}
