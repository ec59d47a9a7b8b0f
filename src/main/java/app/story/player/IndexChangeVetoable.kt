/*
 * Guards changes to the selected story index. An index is accepted only when it resolves to a
 * story in the current group; then the selection, header, state store, layer container and cart
 * count are updated and the navigation buttons are shown or hidden. Otherwise the change is vetoed
 * and the header selection is cleared.
 */
package app.story.player

import android.view.View
import app.screen.ActivityResolver
import app.screen.GroupItemUtils
import app.screen.ViewUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import logging.PeltedorLogger

internal class IndexChangeVetoable(
    private val daldeLiaView: DaldeLiaView
) : ObservableProperty<Int?>(null) {
    override fun beforeChange(property: KProperty<*>, oldValue: Int?, newValue: Int?): Boolean {

        // When the group or its story list is null, the bound falls back to Int.MIN_VALUE, so
        // every index fails the check and the change is vetoed.
        newValue?.takeIf { it <= (daldeLiaView.peltedorGroupItem?.stories?.size ?: Int.MIN_VALUE) }?.let { index ->
            daldeLiaView.peltedorGroupItem?.stories?.let { GroupItemUtils.itemAt(it, index) }?.let { _ ->
                daldeLiaView.peltedorGroupItem?.selectedItem = daldeLiaView.peltedorGroupItem?.stories?.let { GroupItemUtils.itemAt(it, index) }
                daldeLiaView.selectedStoryItem = daldeLiaView.peltedorGroupItem?.selectedItem

                // A null result from parsedLayers() only logs a warning; the index change still
                // goes ahead.
                if (daldeLiaView.selectedStoryItem?.parsedLayers() == null) {
                    PeltedorLogger.instance.warn("StoryLazyParseFailed-sg:${daldeLiaView.peltedorGroupItem?.id ?: ""}-s:${daldeLiaView.selectedStoryItem?.id}-error:${daldeLiaView.selectedStoryItem?.error}")
                }
                daldeLiaView.headerViewsContainer.selectedIndex = index
                daldeLiaView.groupStateStore.selectedIndex = index
                daldeLiaView.layerContainer.peltedorCurrentIndex = index

                daldeLiaView.updateCartCount(daldeLiaView.cart?.items?.size)

                // Handle right & left navigation button visibility
                if (ActivityResolver.isActivityContext(daldeLiaView.context)) {
                    // These returns leave beforeChange, so the new index is accepted but the
                    // buttons keep their visibility.
                    val groupItems = daldeLiaView.groupItems ?: return true
                    val currentGroupItem = daldeLiaView.peltedorGroupItem ?: return true
                    val hostView = daldeLiaView.parent as? View
                    // With no parent view, or in a right-to-left layout, each button variable
                    // holds the button of the same name; in left-to-right layouts it holds the
                    // opposite one.
                    val leftNavigationButton = if (hostView == null || ViewUtils.isRtl(hostView)) {
                        daldeLiaView.navigationButtons.leftButton
                    } else {
                        daldeLiaView.navigationButtons.rightButton
                    }
                    val rightNavigationButton = if (hostView == null || ViewUtils.isRtl(hostView)) {
                        daldeLiaView.navigationButtons.rightButton
                    } else {
                        daldeLiaView.navigationButtons.leftButton
                    }
                    val isFirstGroup = groupItems.indexOf(currentGroupItem) == 0
                    val isLastGroup = groupItems.indexOf(currentGroupItem) == groupItems.size - 1
                    val isFirstStory = index == 0
                    val isLastStory = index == currentGroupItem.stories.size - 1
                    // Example: with three stories and index 2 in the last group,
                    // leftNavigationButton is hidden, while rightNavigationButton stays visible
                    // because index 2 is not the first story.
                    rightNavigationButton.visibility = if (isFirstGroup && isFirstStory) View.GONE else View.VISIBLE
                    leftNavigationButton.visibility = if (isLastGroup && isLastStory) View.GONE else View.VISIBLE
                }

                return true
            }
        }

        // Reached for a null index, one that fails the bound, or one that itemAt cannot resolve;
        // returning false keeps the previous index.
        daldeLiaView.headerViewsContainer.selectedIndex = null
        return false
    }
}
