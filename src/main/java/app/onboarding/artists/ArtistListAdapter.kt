/*
 * Shows artists from a plain mutable list and marks each row as selected or not according to
 * ArtistSelection. setArtists replaces the list and redraws every row. Tapping a row toggles that
 * artist in the selection and rebinds just that row, and onBindViewHolder then reads the new
 * selection state.
 */
package app.onboarding.artists

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OnboardingSearchListItemBinding
import com.sysabex.gncplay.onboarding.ArtistSelection
import com.sysabex.model.Artist

class ArtistListAdapter(private val selectionManager: ArtistSelection) : RecyclerView.Adapter<ArtistListViewHolder>() {

    val artists: MutableList<Artist> = ArrayList()
    private var clickDelegate: (Int) -> Unit

    init{
        this.clickDelegate = {
            if(it != RecyclerView.NO_POSITION){
                val artist = artists[it]
                selectionManager.toggleArtist(artist)
                // Rebinding is needed because selection lives in selectionManager, not in the
                // list, so the holder would otherwise keep its old look.
                notifyItemChanged(it)
            }
        }
    }

    override fun onBindViewHolder(holder: ArtistListViewHolder, position: Int) {
        val artist = artists[position]
        holder.bind(artist, selectionManager.isSelected(artist))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtistListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = OnboardingSearchListItemBinding.inflate(inflater, parent, false)
        return ArtistListViewHolder(binding, clickDelegate)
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
