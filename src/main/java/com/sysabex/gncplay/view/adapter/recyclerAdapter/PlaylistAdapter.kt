package com.sysabex.gncplay.view.adapter.recyclerAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.extensions.toPlaylistItem
import com.sysabex.gncplay.R
import com.sysabex.model.Playlist

/**
 * A row of list covers (row_most_popular, as the other list rows): the first [limit] of the lists it holds (all of
 * them for a negative limit); a tapped cover goes to the listener.
 */
class PlaylistAdapter(
    private val playlists: ArrayList<Playlist>,
    private var listener: PlaylistActionListener?,
    private val limit: Int
) : RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder>() {

    /** A tapped list, and the section's "show all" with every list it holds. */
    interface PlaylistActionListener {
        fun onItemClick(playlist: Playlist)
        fun onShowAllClick(allPlaylist: ArrayList<Playlist>)
    }

    override fun getItemCount(): Int = if (limit >= 0) minOf(limit, playlists.size) else playlists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistHolder =
        PlaylistHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_most_popular, parent, false))

    override fun onBindViewHolder(holder: PlaylistHolder, position: Int) {
        // 7: the row's item variable (as BaseRecyclerAdapter binds it)
        holder.binding.setVariable(7, playlists[position].toPlaylistItem(holder.itemView.context))
        holder.binding.executePendingBindings()
    }

    fun clearListener() {
        listener = null
    }

    inner class PlaylistHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onItemClick(playlists[position])
            }
        }
    }
}
