/*
 * Compares two lists of story group items for DiffUtil: entries are the same item when their ids
 * are equal, and their contents match when the adapter's areStoryGroupsEqual says so.
 */
package com.fentavio.peltedor.zentabex.reelslist

import androidx.recyclerview.widget.DiffUtil
import app.document.type.PeltedorGroupItem

internal class ReelsDiffCallback(
    private val oldList: List<PeltedorGroupItem?>,
    private val newList: List<PeltedorGroupItem?>,
    private val itemCallback: ReelsListRecyclerView.ReelsListMarker
) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // The marker must be the ReelsAdapter itself, since any other ReelsListMarker makes this
        // cast throw.
        return (itemCallback as ReelsListRecyclerView.ReelsAdapter).areStoryGroupsEqual(oldItem, newItem)
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two null entries compare equal here, since both ids are null.
        return oldList[oldItemPosition]?.id == newList[newItemPosition]?.id
    }
}
