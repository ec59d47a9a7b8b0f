/*
 * Refreshes the holder of a given story group item if one is found, then asks the player for the
 * next group item among visible items and has the store play it.
 */
package com.fentavio.peltedor.zentabex.reelslist

import app.document.type.PeltedorGroupItem
import app.daldelia.StoryVideoPlayer

internal class ReelsRefreshAction(
    private val recyclerView: ReelsListRecyclerView,
    private val reelsStore: StoryVideoPlayer
) : (PeltedorGroupItem) -> Unit {

    override fun invoke(peltedorGroupItem: PeltedorGroupItem) {
        recyclerView.findDaldeLiaView(peltedorGroupItem)?.refresh()
        val nextItem = recyclerView.videoPlayerOf().findNextGroupItem(recyclerView.visibleItemsOf())
        reelsStore.playGroupItem(nextItem, recyclerView.visibleItemsOf())
    }
}
