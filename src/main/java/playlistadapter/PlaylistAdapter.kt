/*
 * Shows playlist items in a RecyclerView, choosing a row layout from each item's rowType and
 * capping the visible count when a limit is set. getItemViewType feeds rowType to
 * onCreateViewHolder, which inflates the matching layout. Each view holder binds its carousel item
 * through data binding. Row clicks pass through handleClick, which forwards real playlists to the
 * listener and drops fake ones.
 */
package playlistadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.extensions.isFakePlaylist
import com.sysabex.gncplay.view.adapter.recyclerAdapter.touchanim.TouchAnimationListener
import com.sysabex.model.Playlist
import playlistmenu.CustomPlaylistItem
import app.carousel.BaseCarouselItem
import viewholder.BaseViewHolder

class PlaylistAdapter(private var list: ArrayList<CustomPlaylistItem>,
                    val listener: OnItemClickListener?)
    : RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder>() {

    /**
     * Maximum number of rows to show; -1 means no cap, so getItemCount returns the full list size.
     */
    private var limit = -1

    /**
     * The listener is called only when the item, its dataItem and the listener are all non-null
     * and the playlist is not fake; otherwise the click does nothing.
     */
    private fun handleClick(view: View, item: BaseCarouselItem<Playlist>?) {
        if (item != null) {
            item.dataItem?.let {
                val playlist: Playlist? =
                    if (it.isFakePlaylist()) {
                        null
                    } else {
                        it
                    }

                playlist?.apply {
                    listener?.onItemClick(this)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        holder.bind(list[position].dataItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        // Maps the item's rowType to a layout: 1 and any unknown value use the linear row, 2 the
        // radio wave row and 3 the circle row.
        val binding: ViewDataBinding = when (viewType) {
            1 -> {
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    com.sysabex.gncplay.R.layout.row_playlist_linear,
                    parent,
                    false
                )
            }

            2 -> {
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    com.sysabex.gncplay.R.layout.row_playlist_radio_wave_linear,
                    parent,
                    false
                )
            }

            3 -> {
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    com.sysabex.gncplay.R.layout.row_linear_circle_item,
                    parent,
                    false
                )
            }

            else -> {
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    com.sysabex.gncplay.R.layout.row_playlist_linear,
                    parent,
                    false
                )
            }
        }
        return PlaylistViewHolder(binding)
    }

    /**
     * Returns the smaller of limit and list size. For example, a limit of 5 with 10 items shows 5
     * rows, and with 3 items shows 3; a limit of 0 shows none.
     */
    override fun getItemCount() =
        when (limit) {
            -1 -> list.size
            else -> {
                if (limit < list.size) {
                    limit
                } else {
                    list.size
                }
            }
        }

    override fun getItemViewType(position: Int): Int {
        // Reads rowType from the same list index, so onCreateViewHolder receives it as viewType.
        return list[position].rowType
    }

    interface OnItemClickListener {
        fun onItemClick(playlist: Playlist)
    }

    inner class PlaylistViewHolder(private val binding: ViewDataBinding) : BaseViewHolder<BaseCarouselItem<Playlist>>(binding) {

        fun bind(item: BaseCarouselItem<Playlist>?) {

            // Sets the layout's data-binding variable with id 7 to the item; setVariable binds
            // nothing if the layout declares no variable with that id.
            binding.setVariable(7, item)

            binding.root.apply {
                // The listener is set again on each bind and replaces the one from the item this
                // recycled view showed before, so clicks reach the current item.
                this.setOnClickListener {
                    handleClick(it, item)
                }
            }
            // A new TouchAnimationListener is attached on every bind, replacing the previous one.
            binding.root.setOnTouchListener(TouchAnimationListener())
        }
    }
}
