/*
 * Rebuilds the player's per-group state whenever a new group item is assigned through this
 * delegate. It records each visible story by its position in indexedStories, then passes the group
 * to the state store, header container and layer container, and refreshes the story count. Every
 * read goes through daldeLiaView, so the view's property must already hold the new group.
 */
package app.story.player

import app.document.type.PeltedorGroupItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class GroupItemChangeObserver(
    private val daldeLiaView: DaldeLiaView
) : ObservableProperty<PeltedorGroupItem?>(null) {
    /**
     * Reads the group from daldeLiaView, not from newValue.
     */
    override fun afterChange(property: KProperty<*>, oldValue: PeltedorGroupItem?, newValue: PeltedorGroupItem?) {

        daldeLiaView.peltedorGroupItem?.stories?.forEachIndexed { index, story ->
            if (story.isHidden.not()) {
                daldeLiaView.indexedStories[index] = story
            }
        }

        daldeLiaView.peltedorGroupItem?.stories?.removeAll(VisibleItemPredicate)

        daldeLiaView.groupStateStore.reset(daldeLiaView.peltedorGroupItem)
        daldeLiaView.headerViewsContainer.peltedorGroupItem = daldeLiaView.peltedorGroupItem
        daldeLiaView.layerContainer.setupGroupItem(daldeLiaView.peltedorGroupItem)
        daldeLiaView.updateStoryCount(daldeLiaView.peltedorGroupItem?.storyCount())
    }
}
