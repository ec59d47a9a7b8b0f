/*
 * Shows a play, pause or listen label and icon for a podcast episode, kept in step with the shared
 * player state. Layout inflation happens once in init. bind sends container clicks to listener
 * and, when given a media ID and a non-empty episode list, starts a coroutine in the caller's
 * scope. That coroutine collects PlayerStateFlows.playerState and updates the title and icon on
 * each emission. The view keeps at most one collector and cancels it on every rebind.
 * setBackgroundDominant recolours the view for any colour other than opaque white.
 */
package com.sysabex.gncplay.view.fragment.podcast.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.audiobook2.PlayerStateFlows
import app.audiobook2.isPlayingOrBuffering
import com.sysabex.gncplay.R
import com.sysabex.model.EpisodeWrapper
import app.databinding.PodcastLastEpisodeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EpisodePlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var _binding: PodcastLastEpisodeBinding? = null
    /**
     * Throws if read while the backing field is null, but init sets it during construction, so
     * members see a non-null binding.
     */
    private val binding get() = _binding!!
    var listener: View.OnClickListener? = null
    private var stateJob: Job? = null

    init {
        _binding = PodcastLastEpisodeBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(
        mediaID: String?,
        episodeList: List<EpisodeWrapper>,
        scope: CoroutineScope,
    ) {
        // The listener is read at click time, so it can be assigned before or after bind.
        binding.container.setOnClickListener {
            listener?.onClick(binding.container)
        }
        // Cancelling first stops an earlier collector, tied to a different media ID, from
        // overwriting the labels this call sets.
        stateJob?.cancel()
        stateJob = null
        // Only the list's emptiness is checked and its items are never read. With a null or empty
        // ID, the view shows the fixed listen state and starts no collector.
        if (episodeList.isNotEmpty() && !mediaID.isNullOrEmpty()) {
            stateJob = scope.launch {
                PlayerStateFlows.playerState.collect { playerState ->

                    if (mediaID == playerState?.mediaId) {
                        // A null state never equals a non-empty ID, so it takes the listen branch.
                        // For example, with ID "a", a playing "a" shows pause, a paused "a" shows
                        // play, and any other playing item shows listen.
                        if (playerState?.isPlayingOrBuffering() == true) {
                            binding.title.setText(R.string.podcast_last_episode_pause)
                            binding.image.setImageResource(R.drawable.ic_mini_player_pause)
                        } else {
                            binding.title.setText(R.string.podcast_last_episode_play)
                            binding.image.setImageResource(R.drawable.ic_mini_player_play)
                        }
                    } else {
                        binding.title.setText(R.string.podcast_last_episode_listen)
                        binding.image.setImageResource(R.drawable.ic_mini_player_play)
                    }
                }
            }
        } else {
            binding.title.setText(R.string.podcast_last_episode_listen)
            binding.image.setImageResource(R.drawable.ic_mini_player_play)
        }
    }


    fun setBackgroundDominant(color: Int) {
        // Opaque white leaves the layout's own tint and colours unchanged. Any other colour
        // becomes the container tint, and the title and icon turn white.
        if (color != Color.parseColor("#ffffff")) {
            binding.container.setBackgroundTintList(ColorStateList.valueOf(color))
            binding.title.setTextColor(resources.getColor(R.color.white))
            binding.image.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.white)))
        }
    }
}
