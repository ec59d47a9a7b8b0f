/*
 * Shows the maxi player's header: a close button, an edit/finish button and a source label, all
 * driven by PlayerState values passed to updateState. MediaState and inactive ad states fill the
 * label and mediaType from metadata, an active ad replaces the label text, and edit or shuffle
 * events switch the button label. animateWithPagerOffset moves and fades the button and label as a
 * pager scrolls, using the view width cached on its first call after layout.
 */
package com.sysabex.gncplay.view.fragment.playernew.component

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.gncplay.R
import databinding.PlayerHeaderBinding
import bottomsheet.BottomSheetListener
import playerstate.PlayerState

class PlayerHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BottomSheetListener {
    var listener: PlayerHeaderListener? = null
    private var currentWidth = 0
    private var sourceText: String? = null
    var mediaType = 0
    private val binding = PlayerHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ivClose.setOnClickListener { listener?.closeMaxiPlayer() }
        binding.ivEdit.setOnClickListener { listener?.onEditButtonClick() }
        // Selected state is what lets a marquee-ellipsized TextView scroll its text.
        binding.tvSource.isSelected = true
        sourceText = ""
    }

    private fun setEditText(isEditing: Boolean) {
        if (isEditing) binding.ivEdit.text = context.getString(R.string.action_finish)
        else binding.ivEdit.text = context.getString(R.string.list_view_edit)
    }

    private fun updateMetadata(metadata: MediaMetadataCompat?) {
        metadata?.let { currentMetadata ->
            sourceText = currentMetadata.getString("extra.media.source.string")
            binding.tvSource.text = sourceText
            // Stored on the view as well as used here, so it holds the type from the last metadata
            // seen.
            mediaType = currentMetadata.bundle.getLong("extra.media.type").toInt()
            // Media type 3 has no edit action.
            if (mediaType == 3) binding.ivEdit.visibility = GONE
            else binding.ivEdit.visibility = VISIBLE
        }
    }

    private fun updateAdState(adState: PlayerState.AdState) {
        // A null ad-items object or a null flag falls to else, leaving the label as it is.
        when (adState.adItems()?.isAdActive) {
            true -> binding.tvSource.text = context.getString(R.string.advertisement)
            false -> updateMetadata(adState.metadata())
            else -> {}
        }
    }

    override fun updateState(state: PlayerState) {
        when (state) {
            is PlayerState.MediaState -> {
                updateMetadata(state.metadata())
            }

            is PlayerState.AdState -> {
                updateAdState(state)
            }

            is PlayerState.EditModeChanged -> {
                setEditText(state.isEditing)
            }

            is PlayerState.ShuffleModeChanged -> {
                // A shuffle change always puts the button back to its non-editing label.
                setEditText(false)
            }

            else -> {
                // no-op
            }
        }
    }

    override fun animateWithPagerOffset(translationX: Float) {
        // Width is cached once it is nonzero; before layout it reads 0 and is tried again on the
        // next call.
        if (currentWidth == 0) currentWidth = width

        // With width 1000 and translationX 500, alpha = -500 / -999 ≈ 0.5, the edit button sits
        // 500px right and the label alpha is 1 - 1.0 = 0.
        val alpha = -1f * translationX / (1 - currentWidth)

        binding.ivEdit.translationX = currentWidth - translationX
        binding.ivEdit.alpha = alpha

        val tvSource = binding.tvSource
        tvSource.translationX = -1f * (translationX / 3.5f)
        tvSource.translationY = translationX / 7f
        tvSource.alpha = 1f - (alpha * 2f)
    }

    interface PlayerHeaderListener {
        fun closeMaxiPlayer()
        fun onEditButtonClick()
    }

}
