/*
 * Defines a displayable entry that wraps a typed item with text, image, link, rank and display
 * style.
 */
package app.compose.toolbar

import androidx.compose.runtime.Stable

@Stable
abstract class ContentItem<T : Any> {
    abstract val item: T
    abstract val title: String
    abstract val subtitle: String
    abstract val rank: Int
    abstract val imageUrl: String
    abstract val deeplink: String
    abstract val contentId: String
    abstract val isEnabled: Boolean
    /**
     * These three default to empty text or zero unless a subclass overrides them.
     */
    open val description: String = ""
    open val position: Int = 0
    open val label: String = ""
    abstract val viewType: ItemDisplayType

}
