/*
 * Builds a new layer container from the view's config, app value store and session store, and
 * binds its callbacks to daldeLiaView's methods, so that events raised by the layers drive the
 * player. Each invoke creates a fresh container.
 */
package app.story.player

import android.content.Context
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorLayerContainerRecyclerView

internal class LayerCreator(
    private val context: Context,
    private val daldeLiaView: DaldeLiaView
) : () -> PeltedorLayerContainerRecyclerView {
    override fun invoke(): PeltedorLayerContainerRecyclerView
        = PeltedorLayerContainerRecyclerView(
            context = context,
            config = daldeLiaView.config,
            appValueStore = daldeLiaView.appValueStore,
            sessionStore = daldeLiaView.sessionStore
        ).also { layer ->
            with(daldeLiaView) {
                layer.onNextClick = ::onNextClick
                layer.onSessionTimeUpdated = ::sessionTimeUpdated
                layer.onCompleted = ::completed
                // Loading start and end go to showLoadingView and hideLoadingView, while a load
                // failure goes to completed, the same handler used when a story finishes.
                layer.onLayerLoadBegin = ::showLoadingView
                layer.onNextClick = ::nextClicked
                layer.onUserTouchEvent = ::userTouch
                layer.onUserActionClicked = ::layerCtaClicked
                layer.onUserReaction = ::layerReactionClicked
                // User interaction pauses playback, and the end of the interaction resumes it.
                layer.onUserInteractionStarted = ::pause
                layer.onUserInteractionEnded = ::resume
                layer.onMetadataPartsReady = ::layerMetadataPartsReady
                layer.onAllLayersAdded = ::updateProgressBar
                layer.onAllLayersLoaded = ::hideLoadingView
                layer.onLayerLoadFail = ::completed
                layer.onBufferStart = ::onBufferStart
                layer.onBufferEnd = ::onBufferEnd
                layer.onProductsRequested = ::onLayerProductsRequested
                layer.onWishlistUpdate = ::layerWishlisted
            }
        }
}
