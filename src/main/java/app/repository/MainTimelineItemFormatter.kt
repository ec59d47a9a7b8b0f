/*
 * Renders a nullable timeline item as "id - type" text, or the word null when it is absent.
 */
package app.repository

import com.sysabex.model.MainTimelineItem

object MainTimelineItemFormatter : (MainTimelineItem?) -> CharSequence {
    override fun invoke(mainTimelineItem: MainTimelineItem?): CharSequence =
        mainTimelineItem?.let { "${it.id} - ${it.type}" } ?: "null"
}
