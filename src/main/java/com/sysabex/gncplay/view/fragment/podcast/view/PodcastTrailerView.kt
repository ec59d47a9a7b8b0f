/*
 * Draws a podcast trailer row with its title, formatted duration, explicit marker and a play or
 * pause button that follows the shared player state. bind fills the fixed fields from the
 * EpisodeWrapper and sends container clicks to listener. It then launches a coroutine in the given
 * scope that collects PlayerStateFlows.playerState and swaps the button icon.
 */
package com.sysabex.gncplay.view.fragment.podcast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.audiobook2.PlayerStateFlows
import app.audiobook2.isPlayingOrBuffering
import com.sysabex.gncplay.R
import com.sysabex.model.EpisodeWrapper
import app.databinding.PodcastTrailerBinding
import app.extensions.MediaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.dratadex.formatDuration

class PodcastTrailerView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private var _binding: PodcastTrailerBinding? = null
    private val binding get() = _binding!!
    var listener: View.OnClickListener? = null

    init {
        _binding = PodcastTrailerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(
        trailer: EpisodeWrapper,
        scope: CoroutineScope
    ) {
        // The image view serves as the explicit marker and is shown only for explicit trailers.
        if (trailer.isExplicit) {
            this.binding.image.visibility = View.VISIBLE
        } else {
            this.binding.image.visibility = View.GONE
        }

        // A trailer that MediaUtils reports as blocked is dimmed to 30% opacity rather than
        // hidden, and its click listener is still attached. Otherwise both alphas reset to 1, so a
        // reused view does not stay dimmed.
        if (MediaUtils.isExplicitBlocked(trailer)) {
            this.binding.playButton.alpha = 0.3f
            this.binding.title.alpha = 0.3f
        } else {
            this.binding.playButton.alpha = 1f
            this.binding.title.alpha = 1f
        }
        this.binding.title.text = trailer.name
        this.binding.durationText.text = trailer.formatDuration(context)
        this.binding.container.setOnClickListener {
            listener?.onClick(binding.container)
        }
        // The launched job is not stored, so it lasts until the scope is cancelled. Pause shows
        // only when the trailer ID, as a string, equals the current media ID and the player is
        // playing or buffering. Any other state, including null, shows play.
        scope.launch {
            PlayerStateFlows.playerState.collect { playerState ->
                if (trailer.id.toString() == playerState?.mediaId && playerState?.isPlayingOrBuffering() == true) {
                    this@PodcastTrailerView.binding.playButton.setImageResource(R.drawable.ic_action_button_pause)
                } else {
                    this@PodcastTrailerView.binding.playButton.setImageResource(R.drawable.ic_action_button_play)
                }
            }
        }
    }
}
