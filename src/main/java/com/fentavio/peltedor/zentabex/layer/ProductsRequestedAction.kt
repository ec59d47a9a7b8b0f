/*
 * Forwards the group and story to the container's onProductsRequested handler, doing nothing while
 * that handler is null.
 */
package com.fentavio.peltedor.zentabex.layer

import app.document.type.StoryItem
import app.document.type.PeltedorGroupItem

internal class ProductsRequestedAction(
    private val owner: ReelsLayerContainerRecyclerView
) : Function2<PeltedorGroupItem?, StoryItem?, Unit> {
    override fun invoke(groupItem: PeltedorGroupItem?, storyItem: StoryItem?) {
        owner.onProductsRequested?.invoke(groupItem, storyItem)
    }
}
