/*
 * Binds suggested media items into list rows with two tap targets: the row reports the tapped item
 * plus all current items to the listener, and the suggestion icon reports the playlist, item, row
 * height and position.
 */
package com.sysabex.gncplay.view.adapter.recyclerAdapter

import android.widget.ImageView
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.CloseableList
import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia
import viewholder.BaseViewHolder
import app.media.SuggestionListener
import com.sysabex.model.base.MediaItem

class SuggestedSongAdapter(
    list: CloseableList<MediaItem<BaseMedia>>,
    private var suggestedSongListener: SuggestionListener,
    private var spanCount: Int,
    private val playList: Playlist,
    private val layoutId: Int
) : LinearRecyclerAdapter<BaseMedia>(list, layoutId, null, spanCount) {

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // A position at or beyond itemCount leaves the holder unbound.
        if (itemCount > position) {
            val viewHolder = holder as LinearRecyclerAdapter<BaseMedia>.BaseHolder
            viewHolder.bind(items[position])
            viewHolder.binding.executePendingBindings()
            viewHolder.contentView.setOnClickListener {
                val clickedMedia = items[position].item as BaseMedia
                // The list is rebuilt when tapped, so it holds the items present then, not those
                // present when the row was bound.
                val fullList = ArrayList<BaseMedia>(items.size)
                for (item in items) fullList.add(item.item as BaseMedia)
                suggestedSongListener.onSongsChanged(clickedMedia, fullList)
            }
            (viewHolder.binding).root.findViewById<ImageView>(R.id.ivSongSuggest).setOnClickListener {
                suggestedSongListener.onSongSelected(playList, items[position].item as BaseMedia, (viewHolder.binding).root.height, position)
            }
        }
    }
}
