/*
 * Diffs two nullable story lists for DiffUtil, matching rows by id, with null entries matching
 * each other.
 */
package com.fentavio.peltedor.zentabex.layer

import androidx.recyclerview.widget.DiffUtil
import app.document.type.StoryItem

internal class LayerDiffCallback(
    private val oldItems: List<StoryItem?>,
    private val newItems: List<StoryItem?>,
    private val owner: ReelsLayerContainerRecyclerView.PeltedorGroupAdapterContract
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition]?.id == newItems[newItemPosition]?.id

    /**
     * Repeats the areItemsTheSame check, so it returns true whenever DiffUtil calls it and matched
     * rows are never reported as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition]?.id == newItems[newItemPosition]?.id

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size
}
