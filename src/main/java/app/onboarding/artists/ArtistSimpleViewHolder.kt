/*
 * Binds an artist's cover image and name into a row, and reports taps to the adapter as the
 * holder's current adapter position.
 */
package app.onboarding.artists

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArtistOnboardingItemBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.Artist
import app.paging.BindingAdapters

class ArtistSimpleViewHolder(private val binding: ArtistOnboardingItemBinding,
                             clickDelegate: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener { onItemClicked(clickDelegate, this, it) }
    }

    private fun onItemClicked(clickDelegate: (Int) -> Unit, holder: ArtistSimpleViewHolder, view: View) {
        // The position can be NO_POSITION while the row is changing; the adapter's delegate
        // filters that out.
        clickDelegate.invoke(holder.bindingAdapterPosition)
    }

    fun bind(artist: Artist) {
        BindingAdapters.bindCoverImageWithSize(binding.circleImage, FizyUtils.getCodedValue(artist.imagePath, 320), R.drawable.placeholder_artist_large)
        binding.nameView.text = artist.name
    }

}
