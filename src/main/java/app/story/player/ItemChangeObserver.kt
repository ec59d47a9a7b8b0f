/*
 * Calls onSelectedItemChanged after each assignment of the selected story, but only when the new
 * item is a different instance; assigning the same object again does nothing.
 */
package app.story.player

import app.document.type.StoryItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ItemChangeObserver(
    private val daldeLiaView: DaldeLiaView
) : ObservableProperty<StoryItem?>(null) {
    override fun afterChange(property: KProperty<*>, oldValue: StoryItem?, newValue: StoryItem?) {
        if (oldValue !== newValue) {
            daldeLiaView.onSelectedItemChanged()
        }
    }
}
