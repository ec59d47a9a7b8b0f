/*
 * Presents one story group of a feed as a full-screen view: it sets up the current story in a
 * layer container, drives the footer progress timer and the overlay views, and reports each
 * playback or commerce step to the event tracker. Playback follows the small state machine in
 * PlaybackState, and most public methods check that state before acting, so calls only take effect
 * in the right order. resetPlayback returns to Idle, setupStory prepares a story only from Idle,
 * and startPlayback moves to Started. Product, cart and added-to-cart sheets are added as child
 * views on top; opening a sheet pauses playback, and closing it resumes playback.
 */
package peltedor.feed.ui

import action.ActionManager

import player.model.AnalyticsEvent
import analytics.EventTracker

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cartsheet.CartDialog
import cartsheet.CartSheet

import cartview.CartView

import centerview.CenterView

import com.fentavio.peltedor.R
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.DaldeLia
import com.fentavio.peltedor.DaldeLiaType
import com.fentavio.peltedor.StoryType
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.managers.product.STRCart
import com.fentavio.peltedor.data.managers.product.STRCartItem
import com.fentavio.peltedor.data.managers.product.STRProductItem
import com.fentavio.peltedor.data.managers.product.STRWishlistEventResult
import com.fentavio.peltedor.zentabex.config.PeltedorZentaBexConfig
import com.fentavio.peltedor.zentabex.layer.ReelsLayerContainerRecyclerView

import databinding.StorylyFeedBinding

import zentabex.footer.ReelsFooter
import zentabex.footer.ReelsProgressBar

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

import app.layer.callbacks.PauseAllLayers
import layers.ResumeLayers
import layers.StartLayers

import loading.LoadingView

import loadingview.ReelsLoadingView

import app.image.cache.LocalizedStrings

import app.document.type.LayerItem
import app.document.type.ProductLayer
import app.document.type.StoryItem
import app.document.type.PeltedorGroupItem

import productsheet.ProductSheet

import app.share.ShareActions

import sharing.ShareType2

import successsheet.AddedToCartSheet

import util.copyToClipboard
import util.safeGet
import util.screenBounds

import app.visibility.Visibility

/**
 * Lint warnings for the custom view constructor and touch handling are suppressed here. The view
 * is built only in code, with its collaborators passed to the constructor.
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
internal class StoryPresenter(
    context: Context,
    private val peltedorTracker: EventTracker,
    private val config: PeltedorZentaBexConfig,
    private val localizationManager: LocalizedStrings
) : RelativeLayout(context) {

    /**
     * The current group. Assignments pass through a delegate that is given this presenter, so
     * setting the group can have effects inside the presenter.
     */
    internal var peltedorGroupItem: PeltedorGroupItem? by GroupItemObserver(null, this)
    internal var peltedorGroupItems: List<PeltedorGroupItem>? = null
    internal var tempPeltedorGroupItem: PeltedorGroupItem? = null
    /**
     * Index of the current story within peltedorGroupItem.stories. Assignments pass through a
     * delegate that is given this presenter. It can be null before any story is chosen.
     */
    private var peltedorCurrentIndex: Int? by IndexVetoable(null, this)
    /**
     * The story being shown. Analytics calls, the cart badge and the footer all read it, so it
     * must match the index above.
     */
    private var peltedorItem: StoryItem? by ItemChangeObserver(null, this)
    /**
     * False until the first startPlayback call. That first call only sets this flag and returns
     * without playing. release clears it, so the next start after a release is skipped again.
     */
    private var firstImpressionPending = false

    private val binding = StorylyFeedBinding.inflate(LayoutInflater.from(context))

    /**
     * Starts Idle. resetPlayback is the only method that returns it to Idle, and setupStory runs
     * only in that state.
     */
    private var playbackState = PlaybackState.Idle

    /**
     * Stories held back from the group, keyed by the position at which restorePendingItems inserts
     * them again. As a mutableMapOf (a LinkedHashMap), it iterates in insertion order.
     */
    private val pendingItems = mutableMapOf<Int, StoryItem>()

    /**
     * Created on first use. It registers callbacks and JSON writers that refer back to this
     * presenter, so the presenter must stay alive for as long as the manager is used.
     */
    internal val actionManager: ActionManager by lazy {
        ActionManager().apply {
            productItemWriter = ProductItemJsonWriter(this@StoryPresenter)
            productItemIndexWriter = ProductItemIndexJsonWriter(this@StoryPresenter)
            onControlsToggle = ControlsToggleRef(this@StoryPresenter)
            onOverlayVisibility = OverlayVisibilityRef(this@StoryPresenter)
            onResume = ResumeFunctionRef2(this@StoryPresenter)
        }
    }

    /**
     * Built on first access inside its holder view. Its close callback is routed back to this
     * presenter.
     */
    private val peltedorHeaderView: ReelsHeaderView by lazy {
        ReelsHeaderView(binding.stHeaderViewHolder, config, localizationManager).apply {
            onClose = ClosedCallback(this@StoryPresenter)
        }
    }

    /**
     * Sidebar for share and wishlist actions. Both callbacks go back into this presenter, and
     * share uses the presenter's context.
     */
    private val reelsSidebarView: ZentaBexLikeView by lazy {
        ZentaBexLikeView(binding.reelsSidebarViewHolder, config).apply {
            onShare = ShareDialogLambda(this@StoryPresenter, this@StoryPresenter.context)
            onWishlist = LikedEventLambda(this@StoryPresenter)
        }
    }

    /**
     * Footer with the progress timer. Its time, seek and completion callbacks all report back to
     * this presenter, which owns the playback state they affect.
     */
    private val reelsFooterView: ReelsFooter by lazy {
        ReelsFooter(binding.stFooterViewHolder, localizationManager, config).apply {
            onTimeCompleted = TimeCompletedReference(this@StoryPresenter)
            onUserSeek = UserSeekReference(this@StoryPresenter)
            onSeekStarted = SeekStartedReference(this@StoryPresenter)
            onSeekEnded = SeekEndedReference(this@StoryPresenter)
            onSeekProgress = SeekProgressReference(this@StoryPresenter)
            onTimeUpdated = TimeUpdatedReference(this@StoryPresenter)
        }
    }

    private val peltedorCartView: CartView by lazy {
        CartView(binding.stCartViewHolder, config)
    }

    private val peltedorCenterView: CenterView by lazy {
        CenterView(binding.stCenterViewHolder, localizationManager)
    }

    /**
     * Play icon shown over video stories. It fades in and out when togglePlayback runs.
     */
    private val reelsGroupPlayIconView: FadeVisibilityController by lazy {
        FadeVisibilityController(binding.reelsVideoPlayViewHolder)
    }

    /**
     * Duration label. It is visible only while the overlays are hidden, as set in hideOverlays and
     * showOverlays.
     */
    private val reelsGroupVideoDurationView: DurationView by lazy {
        DurationView(binding.reelsVideoDurationViewHolder, localizationManager)
    }

    private val reelsLayerContainerView: ReelsLayerContainerRecyclerView by lazy {
        ReelsLayerContainerRecyclerView(context)
    }

    /**
     * Runs on the main looper, so the delayed impression callback runs on the UI thread.
     * resetPlayback clears its queue.
     */
    private val impressionHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The following lateinit callbacks must be assigned before the methods that invoke them run.
     * Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    internal lateinit var onClosed: () -> Unit
    internal lateinit var onPeltedorActionClicked: (Story) -> Unit
    internal lateinit var onDismissed: () -> Unit
    internal lateinit var onStoryLayerInteraction: (DaldeLia, Story, StoryComponent) -> Unit
    /**
     * Decides whether a pending story may rejoin the group. It is used only in
     * restorePendingItems.
     */
    internal lateinit var onStoryConditionCheck: (StoryItem) -> Boolean
    internal var onPeltedorGroupStart: ((PeltedorGroupItem) -> Unit)? = null
    internal var onProductsRequested: ((
        group: PeltedorGroupItem,
        story: StoryItem
    ) -> Unit)? =
        null
    internal var onWishlistUpdate: ((PeltedorEvent, STRProductItem?, (STRProductItem?) -> Unit, (STRWishlistEventResult) -> Unit) -> Unit)? =
        null
    /**
     * Each assignment refreshes the cart badge with the item count. The count is null when the
     * cart or its items are null.
     */
    internal var cart: STRCart? = null
        set(value) {
            field = value
            setCartView(value?.items?.size)
        }
    /**
     * Assigned in init, so it is never read uninitialised.
     */
    private var loadingViewHolder: LoadingView


    init {
        // The inflated layout is attached first, because the holder views used below belong to it.
        addView(binding.root)
        // The layer container fills its holder in both directions.
        binding.reelsLayerViewHolder.addView(
            reelsLayerContainerView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        reelsLayerContainerView.setPeltedorTracker(peltedorTracker)
        // The container itself is excluded from accessibility and has an empty description,
        // leaving the child views to be announced.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        contentDescription = ""

        loadingViewHolder = ReelsLoadingView(binding.stLoadingLayout, context)

        // A tap on the cart badge holder goes to onCartClicked. That sends an analytics event and
        // then opens the cart sheet.
        binding.stCartViewHolder.setOnClickListener(::onCartClicked)
    }

    /**
     * Advances only while the next index differs from the story count. For example, at index 2 of
     * 3 stories, 2+1 equals 3, so nothing happens. The playback reset before the index change
     * returns the state to Idle, which setupStory requires.
     */
    fun showNextStory() {
        if (reelsLayerContainerView.peltedorCurrentIndex?.plus(1) != peltedorGroupItem?.stories?.size) {
            resetPlayback()
            // The container's index is updated first, and the presenter's index is then copied
            // from it, so the two stay equal.
            reelsLayerContainerView.peltedorCurrentIndex =
                reelsLayerContainerView.peltedorCurrentIndex?.plus(1)
            peltedorCurrentIndex = reelsLayerContainerView.peltedorCurrentIndex
            setupStory()
        }
    }

    /**
     * Reports a dismissal caused by the back button, then passes it to the owner through
     * onDismissed. onDismissed must already be assigned.
     */
    fun notifyDismissed() {
        peltedorTracker.send(
            event = AnalyticsEvent.Dismissed,
            story = peltedorGroupItem,
            storyComponent = peltedorItem,
            payload = buildJsonObject {
                put("back_button_pressed", true)
            }
        )
        onDismissed.invoke()
    }

    /**
     * Acts only from Started, so repeated calls are harmless and a paused or idle story sends no
     * second Paused event.
     */
    fun pausePlayback() {
        if (playbackState != PlaybackState.Started) {
            return
        }

        playbackState = PlaybackState.Paused
        reelsLayerContainerView.pauseCurrentLayer()

        // The footer timer is paused along with the layers, so the progress bar freezes at the
        // same point.
        reelsFooterView.progressController.run {
            isPlaying = false
            timer?.pause()
        }

        peltedorTracker.send(
            event = AnalyticsEvent.Paused,
            story = peltedorGroupItem,
            storyComponent = peltedorItem
        )
    }

    /**
     * Pauses first (which has no effect unless Started), then rewinds the progress bar and the
     * current layer view so the next start begins from zero.
     */
    fun stopPlayback() {
        pausePlayback()
        reelsFooterView.progressController.reset()
        reelsLayerContainerView.findLayerView(peltedorCurrentIndex)?.reset()
    }

    /**
     * Acts only from Paused. A story that was never started cannot be resumed into Started here.
     */
    fun resumePlayback() {
        if (playbackState != PlaybackState.Paused) {
            return
        }

        playbackState = PlaybackState.Started
        peltedorTracker.send(
            event = AnalyticsEvent.Resumed,
            story = peltedorGroupItem,
            storyComponent = peltedorItem
        )

        // The layer view is marked as playing before its handler receives ResumeLayers. If no
        // layer view is found, only the timer resumes.
        val layerItem =
            reelsLayerContainerView.findLayerView(reelsLayerContainerView.peltedorCurrentIndex)?.apply {
                isPlaying = true
            }
        layerItem?.layerHandler?.send(ResumeLayers)

        reelsFooterView.progressController.run {
            isPlaying = true
            timer?.resume()
        }
        // The play icon is hidden because playback is running again.
        reelsGroupPlayIconView.updateVisibility(false)
    }

    /**
     * Does nothing if already Started. Otherwise it consumes the first-call skip described on
     * firstImpressionPending before any state change.
     */
    fun startPlayback() {
        if (playbackState == PlaybackState.Started) {
            return
        }

        // The first start request is skipped
        if (!firstImpressionPending) {
            firstImpressionPending = true
            return
        }

        playbackState = PlaybackState.Started
        peltedorTracker.send(
            event = AnalyticsEvent.Viewed,
            story = peltedorGroupItem,
            storyComponent = peltedorItem
        )

        // The impression is sent after a delay: 2000 ms for Video stories and 1000 ms for all
        // other types. If resetPlayback runs first, for example on a quick swipe to the next
        // story, the pending impression is dropped.
        impressionHandler.postDelayed(
            {
                sendImpression()
            },
            if (peltedorItem?.type == StoryType.Video) {
                2000L
            } else {
                1000L
            }
        )

        // Seeking is allowed for every group type except Live.
        peltedorItem?.isSeekable = peltedorGroupItem?.type != DaldeLiaType.Live
        peltedorGroupItem?.let { group ->
            onPeltedorGroupStart?.invoke(group)
        }
        // The progress timer restarts from 0 with the story's duration, but only when the footer
        // has a progress control.
        if (reelsFooterView.hasProgress()) {
            reelsFooterView.progressController.start(peltedorItem?.duration, 0L)
        }

        // The current layer view is flagged as playing and then told to start its layers. If no
        // view exists at the container's index, nothing is sent.
        reelsLayerContainerView.findLayerView(reelsLayerContainerView.peltedorCurrentIndex)?.apply {
            isPlaying = true
        }?.layerHandler?.send(StartLayers)
    }

    /**
     * Gathers every product from all product layers of the current story and sends them with the
     * Impression event. Each layer's products map has collections of lists as values, so two
     * flatten calls are needed to reach single products.
     */
    private fun sendImpression() {

        val products = peltedorItem?.layerData()?.layers?.mapNotNull { storyLayer ->
            storyLayer?.productLayer
        }?.map {
            it.products.values
        }?.flatten()?.flatten()


        var productsJsonArray: JsonArray? = null

        // When the story has no products, the payload is an empty object rather than one holding
        // an empty array.
        if (products?.isNotEmpty() == true) {
            productsJsonArray = buildJsonArray {
                products.forEach {
                    add(
                        buildJsonObject {
                            // Each product writes its own fields into the builder, using the
                            // configured language and country.
                            it.serialize(
                                jsonObjectBuilder = this,
                                language = config.language,
                                country = config.country
                            )
                        }
                    )
                }
            }
        }

        peltedorTracker.send(
            event = AnalyticsEvent.Impression,
            story = peltedorGroupItem,
            storyComponent = peltedorItem,
            payload = buildJsonObject {
                if (productsJsonArray != null)
                    put("products", productsJsonArray)
            }
        )
    }

    /**
     * Cancels pending impressions, clears the background and returns the state to Idle. It then
     * rewinds the timer, cart badge, duration label, play icon and the current layer, so a new
     * story can be set up cleanly.
     */
    fun resetPlayback() {
        impressionHandler.removeCallbacksAndMessages(null)

        binding.root.setBackgroundResource(0)
        playbackState = PlaybackState.Idle

        reelsFooterView.progressController.reset()

        peltedorCartView.reset()
        reelsGroupVideoDurationView.updateVisibility(false)
        reelsGroupPlayIconView.updateVisibility(false)

        reelsLayerContainerView.pauseCurrentLayer()
        reelsLayerContainerView.findLayerView(peltedorCurrentIndex)?.reset()
    }

    /**
     * Clears the whole layer container and re-arms the first-start skip before the ordinary reset.
     */
    fun release() {
        reelsLayerContainerView.reset()
        firstImpressionPending = false
        resetPlayback()
    }

    /**
     * Stops horizontal paging in the layer container and cancels whatever the action manager has
     * in progress.
     */
    fun disableScrolling() {
        reelsLayerContainerView.setHorizontalScrollActive(false)
        actionManager.cancel()
    }

    /**
     * Shows the footer, header, sidebar and layers, hides the duration label, and resumes
     * playback. The resume has an effect only if playback was Paused.
     */
    fun showOverlays() {
        reelsGroupVideoDurationView.updateVisibility(false)
        reelsGroupPlayIconView.updateVisibility(false)

        reelsFooterView.updateVisibility(true)
        peltedorHeaderView.updateVisibility(true)
        reelsSidebarView.updateVisibility(true)

        reelsLayerContainerView.setLayerVisibility(true)
        resumePlayback()
    }

    /**
     * The reverse of showOverlays. The duration label appears in place of the footer, and playback
     * pauses if it was Started.
     */
    fun hideOverlays() {
        reelsGroupVideoDurationView.updateVisibility(true)
        reelsGroupPlayIconView.updateVisibility(false)

        reelsFooterView.updateVisibility(false)
        peltedorHeaderView.updateVisibility(false)
        reelsSidebarView.updateVisibility(false)

        reelsLayerContainerView.setLayerVisibility(false)
        pausePlayback()
    }

    /**
     * Works only once playback has left Idle, and only for Video and LongVideo stories. The play
     * icon, the footer timer and the layer view each flip between playing and paused.
     */
    fun togglePlayback() {
        if (playbackState != PlaybackState.Idle) {
            val type = peltedorGroupItem?.currentStory?.type
            val isVideo =
                type == StoryType.Video || type == StoryType.LongVideo

            if (isVideo) {
                if (reelsGroupPlayIconView.visibilityState == Visibility.SHOW) {
                    reelsGroupPlayIconView.hide(reelsGroupPlayIconView.view)
                } else {
                    reelsGroupPlayIconView.show(reelsGroupPlayIconView.view)
                }

                reelsFooterView.progressController.run {
                    // The timer's own isPlaying flag decides the direction here, separately from
                    // the layer view's flag below.
                    if (isPlaying) {
                        isPlaying = false
                        timer?.pause()
                    } else {
                        isPlaying = true
                        timer?.resume()
                    }
                }

                reelsLayerContainerView.findLayerView(reelsLayerContainerView.peltedorCurrentIndex)?.apply {
                    if (isPlaying) {
                        isPlaying = false
                        layerHandler?.send(PauseAllLayers)
                    } else {
                        isPlaying = true
                        layerHandler?.send(ResumeLayers)
                    }
                }?.let {
                    if (it.isPlaying) {
                        peltedorTracker.send(
                            event = AnalyticsEvent.Resumed,
                            story = peltedorGroupItem,
                            storyComponent = peltedorItem
                        )
                    } else {
                        peltedorTracker.send(
                            event = AnalyticsEvent.Paused,
                            story = peltedorGroupItem,
                            storyComponent = peltedorItem
                        )
                    }
                }
            }
        }
    }

    /**
     * Flips the footer between shown and hidden based on its current visibility state.
     */
    fun toggleFooter() {
        if (reelsFooterView.visibilityState == Visibility.SHOW) {
            reelsFooterView.hide(reelsFooterView.binding.root)
        } else {
            reelsFooterView.show(reelsFooterView.binding.root)
        }
    }

    /**
     * Loops the video. The progress timer restarts from 0, the layers seek to 0, and a Complete
     * event is recorded.
     */
    fun onVideoEnded() {
        if (reelsFooterView.hasProgress()) {
            reelsFooterView.progressController.start(peltedorItem?.duration, 0L)
        }
        reelsLayerContainerView.seekTo(0L)

        peltedorTracker.send(
            event = AnalyticsEvent.Complete,
            story = peltedorGroupItem,
            storyComponent = peltedorItem
        )
    }

    /**
     * Only a Started story records Complete and tells its layer view to complete. A completion
     * while paused or idle is ignored.
     */
    fun onStoryComplete() {
        if (playbackState == PlaybackState.Started) {
            peltedorTracker.send(
                event = AnalyticsEvent.Complete,
                story = peltedorGroupItem,
                storyComponent = peltedorItem
            )

            reelsLayerContainerView.findLayerView(reelsLayerContainerView.peltedorCurrentIndex)?.complete()
        }
    }

    /**
     * The click listener's view argument is not used. The sheet is opened with no layer, so its
     * events carry no layer.
     */
    private fun onCartClicked(view: View?) {
        peltedorTracker.send(
            event = AnalyticsEvent.CartViewClicked,
            story = peltedorGroupItem,
            storyComponent = peltedorItem,
            cart = cart
        )
        showCartSheet(null)
    }

    /**
     * Passes the current story to the footer, the center view and the action manager, and the
     * group to the sidebar. These views then show the same story as this presenter.
     */
    fun bindCurrentItem() {
        reelsFooterView.peltedorItem = peltedorItem
        peltedorCenterView.peltedorItem = peltedorItem
        reelsSidebarView.peltedorGroupItem = peltedorGroupItem

        actionManager.peltedorItem = peltedorItem
    }

    /**
     * A null time is ignored, so the last known play time is kept.
     */
    fun onPlayTimeChanged(timeMs: Long?) {
        timeMs?.let {
            peltedorItem?.playTime = timeMs
        }
    }

    fun onWishlistEvent(
        event: PeltedorEvent,
        product: STRProductItem?,
        onSuccess: ((STRProductItem?) -> Unit)?,
        onFail: ((STRWishlistEventResult) -> Unit)?,
        withRetry: Boolean
    ) {
        // The caller's callbacks may be null. Wrapping them here gives onWishlistUpdate the
        // non-null function types it expects, and a missing callback becomes a no-op.
        val onSuccessCB: (STRProductItem?) -> Unit = {
            onSuccess?.invoke(it)
        }

        val onErrorCB: (STRWishlistEventResult) -> Unit = {
            onFail?.invoke(it)
        }

        onWishlistUpdate?.invoke(
            event,
            product,
            onSuccessCB,
            onErrorCB
        )
    }

    /**
     * Returns without tracking or showing anything when the layer has no product layer. Otherwise
     * it records the opening with every product serialised, pauses playback and adds the sheet on
     * top.
     */
    fun showProductSheet(layer: LayerItem, products: List<STRProductItem>?) {
        val productLayer = layer.productLayer ?: return
        peltedorTracker.send(
            event = AnalyticsEvent.ProductSheetOpened,
            story = peltedorGroupItem,
            storyComponent = peltedorItem,
            storyLayer = layer,
            payload = buildJsonObject {
                putJsonArray("products") {
                    products?.forEach { product ->
                        add(
                            buildJsonObject {
                                product.serialize(
                                    jsonObjectBuilder = this,
                                    language = config.language,
                                    country = config.country
                                )
                            }
                        )
                    }
                }
            },
            cart = cart
        )
        pausePlayback()

        // A null product list becomes an empty list. The lambda passed here resumes playback,
        // matching the pause just before.
        val productSheet = ProductSheet(
            context,
            products ?: emptyList(),
            config,
            { resumePlayback() },
            productLayer,
            localizationManager
        )
        productSheet.onProductSelected = { product ->
            peltedorTracker.send(
                event = AnalyticsEvent.ProductSelected,
                story = peltedorGroupItem,
                storyComponent = peltedorItem,
                storyLayer = layer,
                payload = buildJsonObject {
                    putJsonArray("products", SelectedProductJsonWriter(product, this@StoryPresenter))
                },
                cart = cart
            )
        }
        // Each buy-now tap builds a cart item from the product and quantity. That item, with
        // success and failure callbacks built around it, goes along with the ProductAdded event.
        productSheet.onBuyNowClick = { product, quantity, onSuccess, onFail ->
            val cartItem = STRCartItem(product, quantity, null, null)
            val successCallback = BuyNowSuccessCallback(this, cartItem, quantity, layer, onSuccess)
            val failCallback = BuyNowFailCallback(this, cartItem, quantity, layer, onFail)
            peltedorTracker.send(
                event = AnalyticsEvent.ProductAdded,
                story = peltedorGroupItem,
                storyComponent = peltedorItem,
                storyLayer = layer,
                payload = buildJsonObject {
                    putJsonArray("products", AddedProductJsonWriter(product, this@StoryPresenter, quantity))
                },
                onSuccess = successCallback,
                onFail = failCallback,
                cart = cart,
                cartItem = cartItem
            )
        }
        // A successful buy-now opens the added-to-cart sheet for the same layer.
        productSheet.onBuyNowSuccess = {
            showAddedToCartSheet(layer, productLayer)
        }
        // Wishlist changes from the sheet go through onWishlistEvent with retry set to true.
        productSheet.onWishlistUpdate = { event, product, onSuccess, onFail ->
            onWishlistEvent(event, product, onSuccess, onFail, true)
        }
        // The sheet fills this view and is drawn above the story because it is added last.
        addView(
            productSheet,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Posted so that the sheet's behaviour is configured after the sheet has been attached and
        // laid out.
        productSheet.post {
            productSheet.behavior?.A0(4)
        }
    }

    /**
     * Pauses playback, then picks the first product layer of the current story. That layer is used
     * for the cart sheet, or for the dialog when the cart is empty.
     */
    fun showCartSheet(layer: LayerItem?) {
        pausePlayback()
        // safeGet is used for the lookup, so an index that is null or out of range should give no
        // story and so no product layer.
        val story = peltedorGroupItem?.stories?.safeGet(peltedorCurrentIndex)
        val productLayer = story?.layerData()?.layers?.mapNotNull { storyLayer ->
            storyLayer?.productLayer
        }?.firstOrNull()

        // A cart with at least one item opens the full cart sheet. The method then returns, so the
        // dialog below is shown only for an empty or missing cart.
        if (cart?.items?.isNotEmpty() == true) {
            val currentCart = cart ?: return
            val cartSheet = CartSheet(context, config, currentCart, productLayer, { resumePlayback() })
            // The event type depends on the cart item's own quantity field, not the quantity
            // argument. A null item or a non-zero quantity gives ProductUpdated, while a quantity
            // of 0 gives ProductRemoved.
            cartSheet.onUpdateCart = { cartItem, quantity, onSuccess, onFail ->
                val event = if (cartItem == null || cartItem.quantity != 0) {
                    AnalyticsEvent.ProductUpdated
                } else {
                    AnalyticsEvent.ProductRemoved
                }
                val successCallback = CartUpdateSuccessCallback(event, cartItem, onSuccess, this, quantity, layer)
                val failCallback = CartUpdateFailCallback(event, cartItem, onFail, this, quantity, layer)
                peltedorTracker.send(
                    event = event,
                    story = peltedorGroupItem,
                    storyComponent = peltedorItem,
                    storyLayer = layer,
                    payload = buildJsonObject {
                        putJsonArray("products", CartItemJsonWriter(cartItem, this@StoryPresenter))
                    },
                    onSuccess = successCallback,
                    onFail = failCallback,
                    cart = cart,
                    cartItem = cartItem
                )
            }
            // Going to checkout resumes playback before the click is recorded.
            cartSheet.onGoToCheckout = {
                resumePlayback()
                peltedorTracker.send(
                    event = AnalyticsEvent.CheckoutButtonClicked,
                    story = peltedorGroupItem,
                    storyComponent = peltedorItem,
                    storyLayer = layer,
                    cart = cart
                )
            }
            addView(
                cartSheet,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            cartSheet.post {
                cartSheet.behavior?.A0(4)
            }
            return
        }

        // With an empty cart, a dialog showing the product layer's cart text appears, but only if
        // the story has a product layer. Otherwise nothing is shown and playback stays paused.
        if (productLayer != null) {
            CartDialog(
                context,
                config,
                productLayer.cartText,
                CartDialogDismissCallback(this),
                localizationManager
            ).show()
        }
    }

    /**
     * Shown after a successful buy-now. Its cart button opens the cart sheet only when the cart is
     * enabled in the config, but the CartButtonClicked event is sent either way. Closing the sheet
     * resumes playback.
     */
    fun showAddedToCartSheet(layer: LayerItem?, productLayer: ProductLayer) {
        val successSheet = AddedToCartSheet(
            context,
            config,
            productLayer,
            {
                if (config.product.isCartEnabled) {
                    showCartSheet(layer)
                }
                peltedorTracker.send(
                    event = AnalyticsEvent.CartButtonClicked,
                    story = peltedorGroupItem,
                    storyComponent = peltedorItem,
                    storyLayer = layer,
                    cart = cart
                )
            },
            { resumePlayback() }
        )
        addView(
            successSheet,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        successSheet.post {
            successSheet.behavior?.A0(4)
        }
    }

    /**
     * Stores the action URL and the first product in the story's layer data before converting the
     * story. This lets the Story passed to onPeltedorActionClicked carry them.
     */
    fun onProductActionClicked(
        layerItem: LayerItem?,
        actionUrl: String?,
        products: List<STRProductItem?>?
    ) {
        peltedorItem?.layerData()?.actionUrl = actionUrl
        // Only the first product is kept. An empty or null list leaves the existing products
        // unchanged.
        products?.firstOrNull()?.let { product ->
            peltedorItem?.layerData()?.products = listOf(product)
        }

        // Ad groups skip the callback, but the ActionClicked event below is still sent for every
        // group type.
        if (peltedorGroupItem?.type != DaldeLiaType.Ad) {
            peltedorItem?.let { item ->
                onPeltedorActionClicked.invoke(item.toStory())
            }
        }

        peltedorTracker.send(
            event = AnalyticsEvent.ActionClicked,
            story = peltedorGroupItem,
            storyComponent = peltedorItem,
            storyLayer = layerItem,
            payload = buildJsonObject {
                put("click_url", actionUrl)
                // The products array is written only when there is a first product, so the payload
                // may hold just click_url.
                products?.firstOrNull()?.let { product ->
                    putJsonArray("products", ActionProductsJsonWriter(product, this@StoryPresenter))
                }
            }
        )
    }

    /**
     * Posted, so the badge updates after the current work on the queue, where peltedorItem may
     * already be set.
     */
    private fun setCartView(cartCount: Int?) {
        post {
            updateCartView(cartCount)
        }
    }

    /**
     * The badge is hidden when there is no current story, when the story has no products, or when
     * the cart is disabled in the config. The count is set whether or not the badge is shown.
     */
    private fun updateCartView(cartCount: Int?) {
        val item = peltedorItem
        peltedorCartView.view.visibility =
            if (item == null || !item.hasProducts || !config.product.isCartEnabled) View.GONE else View.VISIBLE
        peltedorCartView.cartCount = cartCount
    }

    /**
     * Builds the share URL by replacing the {story_id} and {story_group_id} placeholders in the
     * configured template. It then branches on the share type's ordinal. Without a current index,
     * nothing happens.
     */
    fun showShareDialogWithList(shareType: ShareType2) {
        peltedorCurrentIndex?.let { storyIndex ->
            val storyItem = peltedorGroupItem?.stories?.get(storyIndex)
            val daldeLiaItem = peltedorGroupItem

            if (storyItem != null && daldeLiaItem != null) {
                val storyId = storyItem.id
                val shareUrl = config.share.url
                    .replace("{story_id}", storyId)
                    .replace("{story_group_id}", daldeLiaItem.id)

                val shareActions = ShareActions(context)
                val linkSharer = app.share.LinkSharer(shareUrl)
                // Ordinal 1 shares a screenshot of the current layer view with the story id as the
                // title. Ordinal 3 shares a screenshot to Facebook, but only when a Facebook app
                // id is configured. The other listed ordinals share the link or copy it.
                when (shareType.ordinal) {
                    0 -> {
                        linkSharer.share(storyId)
                    }
                    1 -> {
                        val currentLayer = reelsLayerContainerView.findLayerView(reelsLayerContainerView.peltedorCurrentIndex)
                        val image = currentLayer?.screenshot(false)
                        ShareActions(context).BitmapSharer(image).share(
                            shareTitle = storyId,
                            shareLogo = config.share.isAppLogoVisible
                        )
                    }
                    2 -> {
                        copyToClipboard(context, "shareUrl", shareUrl)
                    }
                    3 -> {
                        config.share.facebookAppID?.let { fbAppId ->
                            val currentLayer = reelsLayerContainerView.findLayerView(reelsLayerContainerView.peltedorCurrentIndex)
                            val image = currentLayer?.screenshot(false)
                            ShareActions(context).BitmapSharer(image).shareToFacebook(
                                facebookAppId = fbAppId,
                                shareLogo = config.share.isAppLogoVisible
                            )
                        }
                    }
                    4 -> {
                        linkSharer.shareTo("com.instagram.android")
                    }
                    5 -> {
                        linkSharer.shareTo("com.whatsapp")
                    }
                    6 -> {
                        linkSharer.shareTo("com.twitter.android")
                    }
                    7 -> {
                        linkSharer.shareTo("com.facebook.katana")
                    }
                    else -> {
                    }
                }

                // LinkShared is sent after any ordinal, including unlisted ones and the Facebook
                // branch when it did nothing.
                peltedorTracker.send(
                    event = AnalyticsEvent.LinkShared,
                    story = peltedorGroupItem,
                    storyComponent = storyItem
                )
            }
        }
    }

    /**
     * The play icon is always hidden here. The footer is animated through show or hide, while the
     * header and sidebar follow the flag directly.
     */
    fun setControlsVisible(visible: Boolean) {
        reelsGroupPlayIconView.updateVisibility(false)
        if (visible) {
            reelsFooterView.show(reelsFooterView.binding.root)
        } else {
            reelsFooterView.hide(reelsFooterView.binding.root)
        }
        peltedorHeaderView.updateVisibility(visible)
        reelsSidebarView.updateVisibility(visible)
    }

    /**
     * Updates the label only while the footer is hidden, which is the only time the label is
     * visible. A null duration uses the default string.
     */
    fun updateDurationText(duration: Long?) {
        if (reelsFooterView.visibilityState == Visibility.HIDE) {
            val durationView = reelsGroupVideoDurationView
            val strings = durationView.localizationManager
            val timeText = if (duration == null) {
                strings.getString(R.string.st_default_long_video_time_text)
            } else {
                // Splits milliseconds into minutes and zero-padded seconds. For example, 125000 ms
                // gives 125.0 s, so seconds = 5 and minutes = 2, and the text is 2:05. A duration
                // of 59999 ms gives 0:59.
                val totalSeconds = duration / 1000.0f
                val seconds = (totalSeconds % 60).toInt()
                val minutes = (duration / 1000.0f / 60).toInt()
                StringBuilder().append(minutes).append(':')
                    .append(if (seconds < 10) "0$seconds" else seconds.toString()).toString()
            }
            durationView.binding.durationText.text = strings.getString(R.string.st_long_video_time_text, timeText)
        }
    }

    /**
     * Writes the times into the story and then into the current layer view, so later seeks and
     * events read the latest values.
     */
    fun updateTimes(currentTime: Long, duration: Long) {
        peltedorItem?.currentTime = currentTime
        peltedorItem?.duration = duration
        reelsLayerContainerView.findLayerView(reelsLayerContainerView.peltedorCurrentIndex)
            ?.updateTime(currentTime, duration)
    }

    /**
     * Records the position before the seek next to the target, using 0 when there is no current
     * story.
     */
    fun onSeekTo(value: Long) {
        val currentTime = peltedorItem?.currentTime ?: 0L
        peltedorTracker.send(
            event = AnalyticsEvent.Seeked,
            story = peltedorGroupItem,
            storyComponent = peltedorItem,
            payload = buildJsonObject {
                put("current_time", currentTime)
                put("target_time", value)
            }
        )

        // An Idle story only records the event. When Paused or Started, the layers seek and the
        // progress timer restarts at the target offset, using the current item's duration.
        if (playbackState == PlaybackState.Paused || playbackState == PlaybackState.Started) {
            reelsLayerContainerView.seekTo(value)
            reelsFooterView.progressController.apply {
                reset()
                start(currentItem()?.duration, value)
            }
        }
    }

    /**
     * Inserts every pending story back at its stored index, in map order, so earlier keys shift
     * later inserts. Entries that are not excluded and pass onStoryConditionCheck then leave the
     * pending map, and excluded stories are removed from the group again.
     */
    fun restorePendingItems() {
        val size = pendingItems.size
        for ((index, item) in pendingItems) {
            peltedorGroupItem?.stories?.add(index, item)
        }
        // Items that now pass the condition check leave the pending list
        val iterator = pendingItems.entries.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next().value
            if (!value.isExcluded && onStoryConditionCheck.invoke(value)) {
                iterator.remove()
            }
        }
        peltedorGroupItem?.stories?.removeAll { it.isExcluded }

        // Counts the entries that left the pending map. For example, 3 pending entries with 1 left
        // afterwards gives 2.
        val addedCount = size - pendingItems.size
        if (addedCount > 0) {
            // The container is rebuilt for the changed story list. The footer bars are adjusted
            // 100 ms later on the thread that created the Handler.
            reelsLayerContainerView.setupGroupItem(peltedorGroupItem)
            Handler().postDelayed({
                val progressBars = reelsFooterView.progressBars
                val currentBar = progressBars.bars.safeGet(progressBars.currentIndex)
                val playTime = currentBar?.currentPlayTime
                if (playTime != null) {
                    progressBars.currentPlayTime = playTime
                    // Every bar gets an equal weight of 1/total. For example, 3 existing bars with
                    // 2 added gives total 5, so each bar takes 0.2 of the row. The current bar's
                    // play time is carried over first.
                    val total = progressBars.bars.size + addedCount
                    val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f / total)
                    params.setMargins(
                        progressBars.container.resources.getDimensionPixelSize(R.dimen.reels_progress_bar_gap_left_padding),
                        progressBars.container.resources.getDimensionPixelSize(R.dimen.reels_progress_bar_gap_top_padding),
                        progressBars.container.resources.getDimensionPixelSize(R.dimen.reels_progress_bar_gap_right_padding),
                        progressBars.container.resources.getDimensionPixelSize(R.dimen.reels_progress_bar_gap_bottom_padding)
                    )
                    params.height = progressBars.container.resources.getDimensionPixelSize(R.dimen.reels_progress_bar_height)
                    // New bars use the same theme, style and config as the existing ones and are
                    // appended at the end of the container.
                    for (i in 0 until addedCount) {
                        val progressBar = ReelsProgressBar(
                            ContextThemeWrapper(progressBars.container.context, R.style.PeltedorConfig),
                            null,
                            android.R.attr.progressBarStyleHorizontal,
                            progressBars.barConfig
                        )
                        progressBars.bars.add(progressBar)
                        progressBars.container.addView(progressBar)
                    }
                    progressBars.bars.forEach { it.layoutParams = params }
                }
                // The index is found again by identity search, because the insertions may have
                // moved the current story. It becomes -1 if the story is no longer in the list, or
                // null if there is no group.
                peltedorCurrentIndex = peltedorGroupItem?.stories?.indexOf(peltedorItem)
            }, 100L)
        }
    }

    /**
     * Runs only from Idle and only with a current story, so callers such as showNextStory reset
     * playback first.
     */
    fun setupStory() {
        if (playbackState != PlaybackState.Idle) {
            return
        }
        val item = peltedorItem ?: return
        // A story whose layer data failed to parse is reported with the group id, the story id and
        // the parse error. After 400 ms the next story is shown.
        if (item.layerData() == null) {
            peltedorTracker.send(
                event = AnalyticsEvent.ParseFailed,
                story = peltedorGroupItem,
                storyComponent = item,
                payload = buildJsonObject {
                    put(
                        "error",
                        "StoryLazyParseFailed-sg:${peltedorGroupItem?.id ?: ""}-s:${item.id}-error:${item.parseError}"
                    )
                }
            )
            Handler(Looper.getMainLooper()).postDelayed({ showNextStory() }, 400L)
            return
        }
        // Only LongVideo stories bind the footer, center view and action manager here.
        if (item.type == StoryType.LongVideo) {
            bindCurrentItem()
        }
        // The layer holder is given the full screen width and centred horizontally before the
        // current layer view is set up with the story.
        val params = RelativeLayout.LayoutParams(screenBounds().width(), ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        binding.reelsLayerViewHolder.layoutParams = params
        reelsLayerContainerView.findLayerView(reelsLayerContainerView.peltedorCurrentIndex)?.setup(item)
    }

    /**
     * Idle moves to Started in startPlayback. Started and Paused switch in pausePlayback and
     * resumePlayback, and resetPlayback returns any state to Idle.
     */
    private enum class PlaybackState {
        Idle,
        Started,
        Paused
    }
}
