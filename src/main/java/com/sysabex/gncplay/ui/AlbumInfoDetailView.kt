/*
 * Shows an album's explicit badge, artist image and two text lines in an inflated layout, starting
 * fully transparent and fading in over 250 ms once album data is bound.
 */
package com.sysabex.gncplay.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.paging.BindingAdapters
import com.sysabex.gncplay.R
import com.sysabex.model.Album
import app.databinding.AlbumDetailInfoBinding

class AlbumInfoDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: AlbumDetailInfoBinding? = null

    /**
     * Non-null access to the binding; init assigns it during construction, so every later access
     * finds it set.
     */
    private val binding: AlbumDetailInfoBinding get() = _binding!!

    init {
        _binding = AlbumDetailInfoBinding.inflate(LayoutInflater.from(context), this, true)
        // Hidden until setDetailInfo runs, so the view never shows empty fields.
        alpha = 0f
    }

    fun setDetailInfo(album: Album) {
        if (album.isExplicit) {
            binding.explicitIcon.visibility = View.VISIBLE
        } else {
            binding.explicitIcon.visibility = View.GONE
        }
        binding.avatarView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        BindingAdapters.bindCoverImageWithSize(
            binding.avatarView, album.artist.imagePath, R.drawable.placeholder_artist_large
        )
        binding.subtitleView.text = album.artistName
        binding.artistView.text = album.releaseYear
        // Fades from the alpha set in init up to 1; nothing lowers alpha again, so a repeat call
        // shows no fade.
        animate().alpha(1f).setDuration(250).start()
    }
}
