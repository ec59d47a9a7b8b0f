/*
 * Binds one artist row with its cover image, name and selection state, and forwards taps to the
 * adapter as a position.
 */
package app.onboarding.artists

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OnboardingSearchListItemBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.Artist
import app.media.ui.TitleSubtitle
import app.paging.BindingAdapters

class ArtistListViewHolder(private val binding: OnboardingSearchListItemBinding,
                           clickDelegate: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener { onItemClicked(clickDelegate, this, it) }
    }

    private fun onItemClicked(clickDelegate: (Int) -> Unit, holder: ArtistListViewHolder, view: View) {
        // The position is read at tap time, so it reflects moves since the last bind; it can be
        // NO_POSITION, which the delegate checks.
        clickDelegate.invoke(holder.bindingAdapterPosition)
    }

    fun bind(artist: Artist, selected: Boolean) {
        BindingAdapters.bindCoverImageWithSize(binding.circleImage, FizyUtils.getCodedValue(artist.imagePath, 320), R.drawable.placeholder_artist_large)
        binding.titleSubtitleView.setValue(TitleSubtitle(artist.name, "", 19))
        binding.circleImage.borderColor = Color.WHITE
        // Both branches set border width and overlay visibility, because a recycled holder may
        // still carry the previous artist's selected look.
        if (selected) {
            binding.circleImage.borderWidth = FizyUtils.scaleByDensity(1).toFloat()
            binding.selectedForeground.visibility = View.VISIBLE
        } else {
            binding.circleImage.borderWidth = 0f
            binding.selectedForeground.visibility = View.GONE
        }
    }

}
