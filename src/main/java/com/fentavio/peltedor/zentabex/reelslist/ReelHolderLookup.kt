/*
 * Wraps the recycler view's findDaldeLiaView as a plain function from a story group item to its
 * view holder, or null.
 */
package com.fentavio.peltedor.zentabex.reelslist

import app.document.type.PeltedorGroupItem
import groupview.ReelViewHolder

internal class ReelHolderLookup(
    private val recyclerView: ReelsListRecyclerView
) : (PeltedorGroupItem) -> ReelViewHolder? {

    override fun invoke(peltedorGroupItem: PeltedorGroupItem): ReelViewHolder? {
        return recyclerView.findDaldeLiaView(peltedorGroupItem)
    }
}
