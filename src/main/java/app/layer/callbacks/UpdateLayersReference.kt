/*
 * Rebuilds the host's layer views from a fresh list of layer items. Each removed item first goes
 * to the listener as a LayerViewRemover; then, when the host counts layers, its load and attach
 * counters restart at the new list size. While the host state is not LoadFailed, each item whose
 * type matches a branch gets a matching view, which is registered with host.bindLayer, given
 * callback objects built with this same host, and finally bound to the item.
 */
package app.layer.callbacks

import app.document.type.LayerItem
import app.document.type.LayerTypeAd
import app.document.type.LayerTypeCarousel
import app.document.type.LayerTypeExternal
import app.document.type.LayerTypeExtra
import app.document.type.LayerTypeGame
import app.document.type.LayerTypeImage
import app.document.type.LayerTypeImageGrid
import app.document.type.LayerTypeInteractive
import app.document.type.LayerTypeNativeAd
import app.document.type.LayerTypePoll
import app.document.type.LayerTypeProduct
import app.document.type.LayerTypeQuiz
import app.document.type.LayerTypeSurvey
import app.document.type.LayerTypeText
import app.document.type.LayerTypeZentaBex
import app.document.type.LayerTypeVideo
import app.document.type.LayerTypeWidget
import app.layer.views.AdLayerView
import app.layer.views.CarouselLayerView
import app.layer.views.ContentHolder
import app.layer.views.ExternalLayerView
import app.layer.views.GameLayerView
import app.layer.views.ImageGridLayerView
import app.layer.views.ImageLayerView
import app.layer.views.InteractiveLayerView
import app.layer.views.LayerContent
import app.layer.views.LayerState
import app.layer.views.PollLayerView
import app.layer.views.ProductLayerView
import app.layer.views.TextLayerView
import app.layer.views.VideoOverlayView
import app.layer.views.WidgetLayerView
import app.layer.products.ZentaBexView
import java.util.concurrent.atomic.AtomicInteger

class UpdateLayersReference(
  private val host: LayerHost,
) : Function2<MutableList<LayerItem>, MutableList<LayerItem>, Unit> {
  /**
   * layers holds the items to show after the update and removedLayers those whose views must go;
   * either may be empty, and an empty layers list leaves only the removals and the counter reset
   * to take effect.
   */
  override fun invoke(layers: MutableList<LayerItem>, removedLayers: MutableList<LayerItem>) {
    // Removal requests are posted before any new view is created; with a null listener they are
    // skipped, not queued.
    removedLayers.forEach { layer ->
      host.listener?.onLayerUpdate(LayerViewRemover(layer, host))
    }
    // Counters are replaced only when countLayers is set; otherwise the host keeps the counters it
    // had. With four items, loadCounter and attachCounter both start at 4, as new AtomicInteger
    // objects.
    if (host.countLayers) {
      host.loadCounter = AtomicInteger(layers.size)
      host.attachCounter = AtomicInteger(layers.size)
    }
    // Items are handled in list order, so views are created and registered with the host in the
    // same order as the items.
    layers.forEach { layerItem ->
      if (host.currentState != LayerHost.LoadState.LoadFailed) {
        // Every branch follows one order: create the view, register it with host.bindLayer, assign
        // its callbacks, and call bindLayerItem last, so any callback that binding fires already
        // has its handler.
        when (layerItem.type) {
          is LayerTypeImage -> {
            // Image items become a ContentHolder that reports action clicks, reactions and load
            // back to the host.
            val view = ContentHolder(
              context = host.context,
              config = host.config,
              localizedStrings = host.localizedStrings,
            )
            host.bindLayer(layerItem, view)
            view.onUserActionClicked = ActionClickHandler(host)
            view.onUserReaction = UserReactionHandler(host)
            view.onLayerLoad = LayerLoadHandler(host, view)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeText -> {
            // Text items use an ActionButtonLayerView, built without localized strings.
            val view = ActionButtonLayerView(context = host.context, config = host.config)
            host.bindLayer(layerItem, view)
            view.onUserActionClicked = ActionClickHandlerB(host)
            view.onUserReaction = ActionButtonReactionHandler(host)
            view.onLayerLoad = LayerLoadHandlerJ(host, view)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeWidget -> {
            // Widget items use a TextLayerView tied to the host's group, with only a load handler,
            // so no reactions or clicks are forwarded from it.
            val view = TextLayerView(context = host.context, config = host.config, peltedorGroup = host.group)
            host.bindLayer(layerItem, view)
            view.onLayerLoad = TextLayerLoadHandler(host, view)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeExtra -> {
            // Extra items use a WidgetLayerView: LayerAttachAction attaches it on load, and
            // LayerLoadFailHandler marks the host LoadFailed on failure, which stops later items
            // in this loop.
            val view = WidgetLayerView(context = host.context, config = host.config)
            host.bindLayer(layerItem, view)
            view.onLayerLoad = LayerAttachAction(host, view)
            view.onLayerLoadFail = LayerLoadFailHandler(host)
            view.onUserReaction = LayerReactionHandler(host)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeInteractive -> {
            // Interactive items get separate handlers for load and image readiness, and receive
            // the host's peltedorItem before binding.
            val view = InteractiveLayerView(
              context = host.context,
              config = host.config,
              peltedorGroup = host.group,
              localizedStrings = host.localizedStrings,
            )
            host.bindLayer(layerItem, view)
            view.onLayerLoad = HideLayerCallback(host, view)
            view.onImageReady = ShowLayerCallback(host, view)
            view.onLayerLoadFail = LoadFailedHandler(host)
            view.onUserActionClicked = UserActionClickedRelay(host)
            view.onUserReaction = UserReactionForwarder(host)
            view.peltedorItem = host.peltedorItem
            view.bindLayerItem(layerItem)
          }
          is LayerTypeProduct -> {
            // Product items use a CarouselLayerView that LayerAttachActionC attaches once it
            // reports load; reactions go through UserReactionRelayE.
            val view = CarouselLayerView(
              context = host.context,
              config = host.config,
              localizedStrings = host.localizedStrings,
            )
            host.bindLayer(layerItem, view)
            view.onUserReaction = UserReactionRelayE(host)
            view.onLayerLoad = LayerAttachActionC(host, view)
            view.bindLayerItem(layerItem)
          }
          is LayerTypePoll -> {
            // Poll items use a PollLayerView whose reactions reach the host through
            // UserReactionRelay.
            val view = PollLayerView(
              context = host.context,
              config = host.config,
              localizedStrings = host.localizedStrings,
            )
            host.bindLayer(layerItem, view)
            view.onLayerLoad = OptionalRefreshAction(host, view)
            view.onUserReaction = UserReactionRelay(host)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeQuiz -> {
            // Quiz items need the host's group id; when group is null the item gets no view and no
            // binding, and the loop moves on.
            host.group?.also {
              val view = LayerState(
                context = host.context,
                storyItem = host.peltedorItem,
                peltedorGroupId = it.id,
                config = host.config,
                localizedStrings = host.localizedStrings,
              )
              host.bindLayer(layerItem, view)
              view.onLayerLoad = ItemRefreshAction(host, view)
              view.onUserReaction = UserReactionDispatcher(host)
              view.bindLayerItem(layerItem)
            }
          }
          is LayerTypeGame -> {
            // Game items use a ProductLayerView attached on load by LayerAttachActionB, which also
            // reports interaction start and end to the host.
            val view = ProductLayerView(
              context = host.context,
              config = host.config,
              localizedStrings = host.localizedStrings,
            )
            host.bindLayer(layerItem, view)
            view.onLayerLoad = LayerAttachActionB(host, view)
            view.onUserReaction = UserReactionRelayD(host)
            view.onUserInteractionStarted = UserInteractionStartedHandler(host)
            view.onUserInteractionEnded = UserInteractionEndedHandlerB(host)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeVideo -> {
            // Video items use a GameLayerView, which also forwards tap points and action clicks
            // and receives the host's peltedorItem.
            val view = GameLayerView(context = host.context, config = host.config)
            host.bindLayer(layerItem, view)
            view.onLayerLoad = LayerLoadHandlerF(host, view)
            view.onUserReaction = UserReactionRelayB(host)
            view.onUserInteractionStarted = UserInteractionStartedHandlerB(host)
            view.onUserInteractionEnded = InteractionEndedNotifier(host)
            view.onUserTapPoint = ChildRefresher(host)
            view.onUserActionClicked = UserActionForwarder(host)
            view.peltedorItem = host.peltedorItem
            view.bindLayerItem(layerItem)
          }
          is LayerTypeImageGrid -> {
            // Image grid items have their own handlers for load failure, image readiness,
            // reactions, clicks and load.
            val view = ImageGridLayerView(context = host.context, config = host.config)
            host.bindLayer(layerItem, view)
            view.onLayerLoadFail = LayerLoadFailHandlerC(host)
            view.onImageReady = ImageReadyHandler(host, view)
            view.onUserReaction = UserReactionHandlerE(host)
            view.onUserActionClicked = ActionClickHandlerC(host)
            view.onLayerLoad = LayerLoadHandlerH(host, view)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeZentaBex -> {
            // ZentaBex items are the only branch that sets a flag on the view, before bindLayer
            // and bindLayerItem, and the only one forwarding wishlist updates.
            val view = ZentaBexView(context = host.context, config = host.config)
            view.zentaBex = true
            host.bindLayer(layerItem, view)
            view.onLayerLoad = LayerLoadHandlerK(host, view)
            view.onLayerLoadFail = LoadFailedNotifier(host)
            view.onUserReaction = ReactionForwarder(host)
            view.onUserInteractionStarted = InteractionStartedCallback(host)
            view.onUserInteractionEnded = InteractionEndedDispatcher(host)
            view.onUserActionClicked = UserActionClickForwarder(host)
            view.onWishlistUpdate = WishlistUpdateRelay(host)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeSurvey -> {
            // Survey items use a LayerContent whose load is handled by LayerRefreshAction.
            val view = LayerContent(
              context = host.context,
              config = host.config,
              localizedStrings = host.localizedStrings,
            )
            host.bindLayer(layerItem, view)
            view.onUserReaction = UserReactionRelay2(host)
            view.onLayerLoad = LayerRefreshAction(host, view)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeExternal -> {
            // External items use an ExternalLayerView whose background-bitmap requests go to
            // StoryRefreshAction.
            val view = ExternalLayerView(context = host.context, config = host.config)
            host.bindLayer(layerItem, view)
            view.onUserInteractionStarted = InteractionStartedNotifier(host)
            view.onUserInteractionEnded = InteractionEndedCallback(host)
            view.onUserReaction = ReactionRelay(host)
            view.onLayerLoad = LayerLoadStarter(host, view)
            view.onExtractBackgroundBitmap = StoryRefreshAction(host)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeAd -> {
            // Like quiz items, ad items are skipped when the host has no group; here the group
            // object itself, not its id, goes to the view.
            host.group?.also {
              val view = VideoOverlayView(
                context = host.context,
                storyItem = host.peltedorItem,
                peltedorGroup = it,
              )
              host.bindLayer(layerItem, view)
              view.onLayerLoad = LayerLoadHandlerI(host, view)
              view.onLayerLoadFail = LoadFailedCallback(host)
              // Besides load and failure, this view reports video readiness, buffering start and
              // end, and session time to host-bound handlers.
              view.onVideoReady = LayerIndexUpdater(host, view)
              view.onBufferEnd = BufferEndCallback(host)
              view.onBufferStart = BufferStartCallback(host)
              view.onSessionTimeUpdated = SessionTimeRelay(host)
              view.bindLayerItem(layerItem)
            }
          }
          is LayerTypeNativeAd -> {
            // Native ad items use an AdLayerView built from the context alone, without config or
            // localized strings.
            val view = AdLayerView(context = host.context)
            host.bindLayer(layerItem, view)
            view.onLayerLoad = LayerLoadHandlerG(host, view)
            view.onAdReady = AdReadyHandler(host, view)
            view.onUserActionClicked = ActionClickHandlerF(host)
            view.bindLayerItem(layerItem)
          }
          is LayerTypeCarousel -> {
            // Carousel items use an ImageLayerView: ImageReadyAttachAction attaches it with fade
            // disabled once its image is ready, and LayerLoadFailHandlerB marks the host
            // LoadFailed on failure.
            val view = ImageLayerView(
              context = host.context,
              config = host.config,
              localizedStrings = host.localizedStrings,
            )
            host.bindLayer(layerItem, view)
            view.onLayerLoad = FalseFlagRefreshAction(host, view)
            view.onImageReady = ImageReadyAttachAction(host, view)
            view.onUserReaction = UserReactionRelayC(host)
            view.onLayerLoadFail = LayerLoadFailHandlerB(host)
            view.bindLayerItem(layerItem)
          }
        }
      } else {
        // A failed layer stops the remaining ones from being built
        host.listener?.onLayerUpdate(ViewsReleaser())
        // forEach is inline, so this return leaves invoke itself, not only the lambda: one
        // ViewsReleaser request is posted and no later item is examined.
        return
      }
    }
  }
}
