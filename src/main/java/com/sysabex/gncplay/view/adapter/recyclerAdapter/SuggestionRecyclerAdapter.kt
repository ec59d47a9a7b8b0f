package com.sysabex.gncplay.view.adapter.recyclerAdapter

import android.content.Context
import android.view.View
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.SuggestionList
import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.MediaItem
import suggestions.SuggestionCallbacks
import viewholder.BaseViewHolder

/**
 * Songs that can be added to a list (AddSongsToMyPlayListFragment): a tap on a row plays the songs
 * from it, its add button adds the song to [playlist]; a song added is marked (selected) and not
 * added twice. [addedIds]: the ids of the songs already added on this screen.
 */
class SuggestionRecyclerAdapter(
    private val rows: SuggestionList,
    private var callbacks: SuggestionCallbacks?,
    limit: Int,
    private val playlist: Playlist,
    private val addedIds: HashSet<String>
) : LinearRecyclerAdapter<BaseMedia>(rows, R.layout.row_search_media_list, null, limit) {

    /** Replaces the rows with [songs]. */
    fun setItems(songs: List<BaseMedia>) {
        rows.clear()
        songs.forEach { song ->
            rows.add(SongRow(song).also { it.setSelected(song.id in addedIds) })
        }
        notifyDataSetChanged()
    }

    /** The row at [position] was added to the list: it shows it. */
    fun updateItem(position: Int) {
        if (position !in rows.indices) return
        rows[position].setSelected(true)
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val viewHolder = holder as LinearRecyclerAdapter<BaseMedia>.BaseHolder
        viewHolder.bind(rows[position])
        viewHolder.binding.executePendingBindings()
        viewHolder.binding.root.setOnClickListener {
            val songs = ArrayList<BaseMedia>(rows.map { it.media })
            callbacks?.playSuggestedSongs(rows[position].media, songs)
        }
        viewHolder.binding.root.findViewById<View>(R.id.ivRightOperation)?.setOnClickListener {
            val song = rows[position].media
            if (song.id !in addedIds) {
                addedIds.add(song.id)
                callbacks?.addSong(playlist, song, position, viewHolder.bindingAdapterPosition)
            }
        }
    }

    private class SongRow(song: BaseMedia) : MediaItem<BaseMedia>(song, null as Context?) {
        override fun getPlaceholderRes(): Int = R.drawable.placeholder_list_large
        override fun getImageUrl(): String? = FizyUtils.getCodedValue(media.imagePath, 160)
        override fun getTitle(): String? = media.name
        override fun getSubtitle(): String? = media.secondaryText
        override fun getId(): String = media.id
    }
}
