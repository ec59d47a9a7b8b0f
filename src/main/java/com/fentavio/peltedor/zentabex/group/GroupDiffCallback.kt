/*
 * Compares two snapshots of nullable group lists for DiffUtil: rows match when uniqueId() agrees,
 * and count as unchanged when id agrees.
 */
package com.fentavio.peltedor.zentabex.group

import androidx.recyclerview.widget.DiffUtil
import app.document.type.PeltedorGroupItem

internal class GroupDiffCallback(
    private val oldItems: List<PeltedorGroupItem?>,
    private val newItems: List<PeltedorGroupItem?>,
    private val owner: ReelsGroupRecyclerView.GroupAdapterMarker
) : DiffUtil.Callback() {
    /**
     * The ?. calls make two null entries compare equal, so null slots in both lists count as the
     * same row.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition]?.uniqueId() == newItems[newItemPosition]?.uniqueId()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition]?.id == newItems[newItemPosition]?.id

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size
}
