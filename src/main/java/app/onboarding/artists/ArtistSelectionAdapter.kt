/*
 * Shows artists from a mutable list, drawing each row with ArtistViewHolder and reading its
 * selected state from ArtistSelection at bind time. setArtists copies the given list and redraws
 * all rows. A tap toggles the artist in the selection and rebinds only that row.
 */
package app.onboarding.artists

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OnboardingItemBinding
import com.sysabex.gncplay.onboarding.ArtistSelection
import com.sysabex.model.Artist

class ArtistSelectionAdapter(private val selectionManager: ArtistSelection) : RecyclerView.Adapter<ArtistViewHolder>() {

    val artists: MutableList<Artist> = ArrayList()

    private var clickDelegate: (Int) -> Unit

    init {
        this.clickDelegate = {
            if (it != RecyclerView.NO_POSITION) {
                val artist = artists[it]
                selectionManager.toggleArtist(artist)
                notifyItemChanged(it)
            }
        }
    }

    override fun onBindViewHolder(holder: ArtistViewHolder, position: Int) {
        val artist = artists[position]
        holder.bind(artist, selectionManager.isSelected(artist))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtistViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = OnboardingItemBinding.inflate(inflater, parent, false)
        return ArtistViewHolder(binding, clickDelegate)
    }

    fun setArtists(list: List<Artist>) {
        this.artists.clear()
        this.artists.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return artists.size
    }

    fun refresh(list: List<Artist>) {
        notifyDataSetChanged()
    }
}
