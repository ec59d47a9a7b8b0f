/*
 * Shows artists in a RecyclerView and updates rows by diffing each submitted list against the
 * current one. submitList passes lists to an AsyncListDiffer configured with ArtistDiffCallback,
 * and every row lookup reads differ.currentList. A click sends the holder's position back through
 * clickDelegate, which toggles that artist in the shared ArtistSelection.
 */
package app.onboarding.artists

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArtistOnboardingItemBinding
import com.sysabex.gncplay.onboarding.ArtistSelection
import com.sysabex.model.Artist
import feed.ui.AdapterUpdateListener

class ArtistDiffAdapter(private val selectionManager: ArtistSelection) : RecyclerView.Adapter<ArtistSimpleViewHolder>() {

    private val callback = ArtistDiffCallback()
    private val differ = AsyncListDiffer(AdapterUpdateListener(this), AsyncDifferConfig.Builder(callback).build())
    /**
     * A holder reports NO_POSITION while its row is being removed or changed, so such clicks are
     * dropped instead of indexing the list with -1.
     */
    private var clickDelegate: (Int) -> Unit = {
        if (it != RecyclerView.NO_POSITION) {
            val artist = differ.currentList[it]
            selectionManager.toggleArtist(artist)
        }
    }

    override fun onBindViewHolder(holder: ArtistSimpleViewHolder, position: Int) {
        val artist = differ.currentList[position]
        holder.bind(artist)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtistSimpleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ArtistOnboardingItemBinding.inflate(inflater, parent, false)
        return ArtistSimpleViewHolder(binding, clickDelegate)
    }

    /**
     * The diff runs off the main thread, so currentList and getItemCount change only once the
     * result is dispatched.
     */
    fun submitList(artist: List<Artist>) {
        differ.submitList(artist)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    private class ArtistDiffCallback : DiffUtil.ItemCallback<Artist>() {

        override fun areItemsTheSame(oldItem: Artist, newItem: Artist): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Artist, newItem: Artist): Boolean {
            return oldItem == newItem
        }
    }

}
