/*
 * Shows a seek bar for an episode only while it is playing or partly heard, by collecting the
 * shared player state in a single job that each bind replaces. Clicks on the bar are forwarded to
 * an outside listener, and progress values are set separately from visibility.
 */
package com.sysabex.gncplay.view.fragment.podcast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.audiobook2.PlayerStateFlows
import app.databinding.SeekBarLayoutBinding
import com.sysabex.model.EpisodeState
import com.sysabex.model.EpisodeWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding = SeekBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    var listener: View.OnClickListener? = null
    private var stateJob: Job? = null


    fun bindEpisode(episode: EpisodeWrapper, scope: CoroutineScope) {
        val mediaId = episode.id.toString()
        // The listener is read at click time, so it can be assigned before or after binding.
        binding.seekBar.setOnClickListener {
            listener?.onClick(binding.seekBar)
        }
        // Cancelled first so a rebound view keeps only one collector toggling visibility.
        stateJob?.cancel()
        if (mediaId.isNotEmpty()) {
            stateJob = scope.launch {
                PlayerStateFlows.playerState.collect { player ->
                    // Hidden for an episode that isn't playing and is either finished or not started
                    if (mediaId != player?.mediaId && (episode.episodeState == EpisodeState.Listened || episode.listenedDuration <= 0L)) {
                        binding.seekBar.isVisible = false
                    } else {
                        binding.seekBar.isVisible = true
                    }
                }
            }
        } else {
            binding.seekBar.isVisible = false
        }
    }

    fun updateProgress(episode: EpisodeWrapper) {
        val seekBar = binding.seekBar
        // Max is duration times 1000, so progress is measured on that scale; a duration of 90
        // gives a max of 90000.
        seekBar.max = episode.duration * 1000
        seekBar.progress = episode.listenedDuration.toInt()
    }

}
