/*
 * Shows playlists as cards in a RecyclerView: onCreateViewHolder inflates a data-bound row, and
 * onBindViewHolder wraps the playlist at that position in a carousel item for the layout and wires
 * the row's tap to the listener. The adapter holds its own list, which setPlaylists replaces as a
 * whole.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.Playlist
import app.carousel.BaseCarouselItem

/**
 * The playlists of a "see all" grid (RecentlyListenedAllFragment): one row_playlist_linear_large card a list; a tap
 * hands the list to [listener].
 */
class PlaylistGridAdapter(
    private var playlists: ArrayList<Playlist>,
    private val listener: ItemListener,
) : RecyclerView.Adapter<PlaylistGridAdapter.Holder>() {

    interface ItemListener {
        fun onItemClick(playlist: Playlist)
    }

    /** The lists to show (the adapter's own copy). */
    fun setPlaylists(list: List<Playlist>) {
        // Copies the given list, so later changes to the caller's list do not reach the rows this
        // adapter serves.
        playlists = ArrayList(list)
    }

    override fun getItemCount() = playlists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_playlist_linear_large, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val playlist = playlists[position]
        // Wraps the playlist in an anonymous carousel item that reads its id, name and image from
        // it, so the row layout binds to that common item type rather than to Playlist.
        holder.binding.setVariable(7, object : BaseCarouselItem<Playlist>(playlist) {
            override fun getId(): String? = playlist.id
            override fun getTitle(): String? = playlist.name
            override fun getImageUrl(): String? = FizyUtils.getCodedValue(playlist.mobileImageUrl, 320)
            override fun getPlaceholderRes(): Int = R.drawable.placeholder_list_large
        })
        // Applies the bound values at once instead of on the next frame, so a recycled row's views
        // are updated before it is drawn.
        holder.binding.executePendingBindings()
        // Set again on every bind, so a recycled row's tap hands over the playlist now at this
        // position, not the one the row showed before.
        holder.binding.root.setOnClickListener { listener.onItemClick(playlist) }
    }

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
