/*
 * Returns true for story items that are not marked hidden.
 */
package app.story.player

import app.document.type.StoryItem

internal object VisibleItemFilter : (StoryItem) -> Boolean {
    override fun invoke(item: StoryItem): Boolean = !item.isHidden
}
