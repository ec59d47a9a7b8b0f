/*
 * Inflates its shuffle button layout and, through setPlaying, switches the icon and accessibility
 * description between the play and pause states.
 */
package com.sysabex.gncplay.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.gncplay.R
import app.databinding.ShufflePlayButtonBinding

class PlayListShufflePlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Readable from outside but assigned only here, in init.
     */
    lateinit var binding: ShufflePlayButtonBinding
        private set

    init {
        binding = ShufflePlayButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setPlaying(isPlaying: Boolean) {
        // While playing, the button offers pause, so both the icon and the content description
        // describe the pause action.
        if (isPlaying) {
            binding.shuffleIcon.setImageResource(R.drawable.playlist_pause_icon)
            contentDescription = context.getString(R.string.content_desc_pause)
        } else {
            binding.shuffleIcon.setImageResource(R.drawable.playlist_play_icon)
            contentDescription = context.getString(R.string.content_desc_play)
        }
    }
}
