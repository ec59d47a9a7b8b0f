/*
 * Records a WishlistFailed analytics event for the current group and story, with a products array
 * that holds one object for the product. It then passes the failure result on to the callback, if
 * one was given.
 */
package app.story.player

import app.analytics.AnalyticsEvent
import com.fentavio.peltedor.data.managers.product.STRProductItem
import com.fentavio.peltedor.data.managers.product.STRWishlistEventResult
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray

internal class WishlistFailureHandler(
    private val daldeLiaView: DaldeLiaView,
    private val callback: ((STRWishlistEventResult) -> Unit)?,
    private val product: STRProductItem,
) : (STRWishlistEventResult) -> Unit {
    override fun invoke(result: STRWishlistEventResult) {
        daldeLiaView.appValueStore.track(
            event = AnalyticsEvent.WishlistFailed,
            peltedorGroupItem = daldeLiaView.peltedorGroupItem,
            storyItem = daldeLiaView.selectedStoryItem,
            storyComponentType = null,
            storyComponentValue = null,
            customPayload = buildJsonObject {
                putJsonArray("products") {
                    ProductItemJsonWriter(product = product, presenter = daldeLiaView).invoke(this)
                }
            }
        )
        // The callback is optional; when it is null, only the event is tracked.
        callback?.invoke(result)
    }
}
