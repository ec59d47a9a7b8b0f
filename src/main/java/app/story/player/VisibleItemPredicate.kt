/*
 * Matches story items whose isHidden flag is false.
 */
package app.story.player

import app.document.type.StoryItem

internal object VisibleItemPredicate : (StoryItem) -> Boolean {
    override fun invoke(item: StoryItem): Boolean = !item.isHidden
}
