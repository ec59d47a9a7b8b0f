/*
 * Shows a play or pause control for the first episode in a podcast's list, kept in step with the
 * shared player state. bind sends container clicks to listener. It then starts a coroutine in the
 * caller's scope that collects PlayerStateFlows.playerState and compares each emission's media ID
 * with the ID of episodeList[0]. The view keeps one collector job and replaces it on every bind.
 * setBackgroundDominant applies any colour other than opaque white as the container tint and turns
 * the title and icon white.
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

class PodcastLastEpisodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var _binding: PodcastLastEpisodeBinding? = null
    private val binding get() = _binding!!
    var listener: View.OnClickListener? = null
    private var stateJob: Job? = null

    init {
        _binding = PodcastLastEpisodeBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(episodeList: List<EpisodeWrapper>, scope: CoroutineScope) {
        binding.container.setOnClickListener {
            listener?.onClick(binding.container)
        }
        // Each bind call cancels the previous collector and launches a new one in the given scope.
        stateJob?.cancel()
        // There is no emptiness check before launching. The list is indexed inside the collector,
        // so the first element is read again on every emission instead of once at bind time.
        stateJob = scope.launch {
            PlayerStateFlows.playerState.collect { playerState ->
                val lastEpisodeId = episodeList[0].id
                // A matching ID while playing or buffering gives pause, and a matching ID while
                // idle gives play. No match, or a null state, shows the general last-episode label
                // with the play icon.
                if (lastEpisodeId == playerState?.mediaId) {
                    if (playerState?.isPlayingOrBuffering() == true) {
                        binding.title.setText(R.string.podcast_last_episode_pause)
                        binding.image.setImageResource(R.drawable.ic_podcast_pause)
                    } else {
                        binding.title.setText(R.string.podcast_last_episode_play)
                        binding.image.setImageResource(R.drawable.ic_podcast_play)
                    }
                } else {
                    binding.title.setText(R.string.podcast_last_episode)
                    binding.image.setImageResource(R.drawable.ic_podcast_play)
                }
            }
        }
    }


    fun setBackgroundDominant(color: Int) {
        // Opaque white is skipped, which keeps the default styling. A dark colour, for example,
        // tints the container and turns the text and icon white.
        if (color != Color.parseColor("#ffffff")) {
            binding.container.setBackgroundTintList(ColorStateList.valueOf(color))
            binding.title.setTextColor(resources.getColor(R.color.white))
            binding.image.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.white)))
        }
    }
}
