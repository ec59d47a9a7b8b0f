package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.extensions.toPlaylistItem
import com.sysabex.gncplay.R
import com.sysabex.model.Playlist

/**
 * The grid of a home section's "see all" page: one cover card a list (row_most_popular, as the other list grids);
 * a tapped card goes to the listener.
 */
class HomePageAllDetailAdapter(
    private val playlists: ArrayList<Playlist>,
    private val listener: PlaylistClickListener
) : RecyclerView.Adapter<HomePageAllDetailAdapter.PlaylistHolder>() {

    interface PlaylistClickListener {
        fun onItemClick(playlist: Playlist)
    }

    /** Takes [list] as the lists shown; the caller tells the grid that they changed. */
    fun setItems(list: List<Playlist>) {
        playlists.clear()
        playlists.addAll(list)
    }

    override fun getItemCount(): Int = playlists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistHolder =
        PlaylistHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_most_popular, parent, false))

    override fun onBindViewHolder(holder: PlaylistHolder, position: Int) {
        // 7: the row's item variable (as BaseRecyclerAdapter binds it)
        holder.binding.setVariable(7, playlists[position].toPlaylistItem(holder.itemView.context))
        holder.binding.executePendingBindings()
    }

    inner class PlaylistHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onItemClick(playlists[position])
            }
        }
    }
}
