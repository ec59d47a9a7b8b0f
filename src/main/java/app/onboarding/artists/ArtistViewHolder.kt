/*
 * Binds one artist cell with its cover image, name and selection look, and passes taps to the
 * adapter as the holder's position at the time of the tap.
 */
package app.onboarding.artists

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OnboardingItemBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.Artist
import app.media.ui.TitleSubtitle
import app.paging.BindingAdapters

class ArtistViewHolder(private val binding: OnboardingItemBinding,
                       clickDelegate: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener { onItemClicked(clickDelegate, this, it) }
    }

    private fun onItemClicked(clickDelegate: (Int) -> Unit, holder: ArtistViewHolder, view: View) {
        // This may pass NO_POSITION, which the delegate skips.
        clickDelegate.invoke(holder.bindingAdapterPosition)
    }

    fun bind(artist: Artist, selected: Boolean) {
        BindingAdapters.bindCoverImageWithSize(binding.avatarImage, FizyUtils.getCodedValue(artist.imagePath, 320), R.drawable.placeholder_artist_large)
        binding.titleSubtitleView.setValue(TitleSubtitle(artist.name, "", 17))
        binding.avatarImage.borderColor = Color.WHITE
        // Selected cells get a white border one unit wide, scaled by FizyUtils.scaleByDensity,
        // plus the selectedForeground overlay. Unselected cells reset both, since holders are
        // reused across artists.
        if (selected) {
            binding.avatarImage.borderWidth = FizyUtils.scaleByDensity(1).toFloat()
            binding.selectedForeground.visibility = View.VISIBLE
        } else {
            binding.avatarImage.borderWidth = 0f
            binding.selectedForeground.visibility = View.GONE
        }
    }

}
