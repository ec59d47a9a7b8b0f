/*
 * Renders an episode's time label, switching between full duration and remaining time as the
 * shared player state changes. Only one collection job is kept, and every method writes to the
 * same text view, so a running collector can replace a one-off text on its next emission.
 */
package com.sysabex.gncplay.view.fragment.podcast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.audiobook2.PlayerStateFlows
import app.databinding.EpisodeRemainingBinding
import app.dratadex.formatDuration
import app.dratadex.formatRemainingTime
import com.sysabex.gncplay.R
import com.sysabex.model.EpisodeState
import com.sysabex.model.EpisodeWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RemainTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding = EpisodeRemainingBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Held so the next bind can cancel it; it stays null until a bind with a non-empty id.
     */
    private var stateJob: Job? = null

    /**
     * Collection lasts until scope is cancelled or the next call cancels it, so the text is
     * recomputed on every player state change.
     */
    fun bindEpisode(episode: EpisodeWrapper, scope: CoroutineScope) {
        val mediaId = episode.id.toString()
        // Cancelled before the id check, so rebinding with an empty id also stops the old
        // collector.
        stateJob?.cancel()
        if (mediaId.isNotEmpty()) {
            stateJob = scope.launch {
                PlayerStateFlows.playerState.collect { player ->
                    // Full duration for an episode that isn't playing and is either finished or not started
                    if (mediaId != player?.mediaId && (episode.episodeState == EpisodeState.Listened || episode.listenedDuration <= 0L)) {
                        // A null player state counts as not playing. Example: this episode with
                        // listenedDuration 0 shows full duration while another plays, and
                        // remaining time once it plays.
                        binding.remainText.text = episode.formatDuration(context)
                    } else {
                        binding.remainText.text = episode.formatRemainingTime(context)
                    }
                }
            }
        } else {
            binding.remainText.visibility = GONE
        }
    }

    fun showEpisodeText(episode: EpisodeWrapper) {
        binding.remainText.text = episode.formatRemainingTime(context)
    }

    /**
     * Resource id 0 means no drawable, so the else branch clears all four slots while the icon
     * goes in the left one.
     */
    fun setExplicitView(showExplicitIcon: Boolean) {
        if (showExplicitIcon) {
            binding.remainText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_explicit,
                0,
                0,
                0
            )
        } else {
            binding.remainText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
