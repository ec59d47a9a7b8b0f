/*
 * Handles the outcome of a wishlist change. It tracks an analytics event that carries the product,
 * optionally tells the current layer that the item was clicked, and then forwards the item to the
 * callback. Tracking runs first, so the event is recorded before any callback code runs.
 */
package app.story.player

import app.analytics.AnalyticsEvent
import app.layer.views.ProductClickedEvent
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.managers.product.STRProductItem
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray

internal class WishlistEventHandler(
    private val event: PeltedorEvent,
    private val daldeLiaView: DaldeLiaView,
    private val notifyLayer: Boolean,
    private val callback: ((STRProductItem) -> Unit)?,
    private val product: STRProductItem,
) : (STRProductItem) -> Unit {
    /**
     * A StoryWishlistAdded event maps to WishlistAdded, and any other event is tracked as
     * WishlistRemoved. The payload's products array uses the constructor's product, not the item
     * passed in.
     */
    override fun invoke(item: STRProductItem) {
        (if (event == PeltedorEvent.StoryWishlistAdded) AnalyticsEvent.WishlistAdded else AnalyticsEvent.WishlistRemoved).also { ev ->
            daldeLiaView.appValueStore.track(
                event = ev,
                peltedorGroupItem = daldeLiaView.peltedorGroupItem,
                storyItem = daldeLiaView.selectedStoryItem,
                storyComponentType = null,
                storyComponentValue = null,
                customPayload = buildJsonObject {
                    putJsonArray("products") {
                        WishlistItemJsonWriter(product = product, presenter = daldeLiaView).invoke(this)
                    }
                }
            )
        }

        if (notifyLayer) {
            // Looks up the layer at the container's current index; when there is no such layer or
            // it has no listener, no event is sent.
            daldeLiaView.layerContainer.let { it.getLayerView(it.peltedorCurrentIndex) }?.let { layer ->
                layer.layerEventListener?.onEvent(ProductClickedEvent(item))
            }
        }
        callback?.invoke(item)
    }
}
