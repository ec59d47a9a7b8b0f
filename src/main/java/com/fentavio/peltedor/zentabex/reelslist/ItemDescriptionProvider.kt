/*
 * Builds a text description for a story group item view: its one-based position among the
 * adapter's items, the item count, its title and a seen or unseen phrase, with the template chosen
 * by pinned state.
 */
package com.fentavio.peltedor.zentabex.reelslist

import android.view.View
import com.fentavio.peltedor.R
import groupview.StoryGroupItemView

internal class ItemDescriptionProvider(
    private val adapter: ReelsListRecyclerView.ReelsAdapter
) : (View) -> String? {

    override fun invoke(view: View): String? {
        // Views of any other type get an empty string rather than null.
        val item = (view as? StoryGroupItemView)?.peltedorGroupItem ?: return ""
        // Returns -1 when no id matches, so the shown position becomes 0; a match at index 2 is
        // shown as 3.
        val index = adapter.peltedorGroupItems.indexOfFirst { it?.id == item.id }
        val localizationManager = adapter.recyclerView.localizationManager
        val seenState = if (item.seen) R.string.st_desc_seen else R.string.st_desc_unseen
        val templateString = if (item.pinned) {
            R.string.st_desc_story_group_pinned
        } else {
            R.string.st_desc_story_group_unpinned
        }

        return localizationManager.getFormattedString(
            resourceId = templateString,
            index + 1,
            adapter.itemCount,
            item.title,
            localizationManager.getString(seenState)
        )
    }
}
