/*
 * Forwards a product request, with its group and story item, to the view's optional
 * onProductsRequested listener.
 */
package app.story.player

import app.document.type.StoryItem
import app.document.type.PeltedorGroupItem

internal class ProductsRequestedHandler constructor(
    private val storyView: app.daldelia.DaldeLiaView2,
) : Function2<PeltedorGroupItem?, StoryItem?, Unit> {
    override fun invoke(groupItem: PeltedorGroupItem?, storyItem: StoryItem?) {
        // Does nothing when no listener is set.
        storyView.onProductsRequested?.invoke(groupItem, storyItem)
    }
}
