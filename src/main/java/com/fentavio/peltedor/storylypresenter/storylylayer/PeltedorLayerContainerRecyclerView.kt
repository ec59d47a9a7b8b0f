/*
 * Shows a story group's stories as pages of a RecyclerView, with one StoryController per story,
 * and routes that view's events to callback properties owned by the container. setupGroupItem
 * stores the group and replaces the story list, and each replacement is diffed into the inner
 * adapter. The adapter gives the group to a view when binding it, and hands it a story only while
 * the view is attached to the window. Only the view at the current index carries the callbacks:
 * the index setter moves them from the old view to the new one, and attaching the current position
 * wires them if that view was not laid out yet.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.document.type.LayerItem
import app.document.type.StoryItem
import app.document.type.PeltedorGroupItem
import app.image.cache.LocalizedStrings
import app.layer.views.StoryController
import app.screen.GroupItemUtils
import player.model.AnalyticsEvent
import analytics.EventTracker
import com.fentavio.peltedor.R
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.config.PeltedorConfig
import com.fentavio.peltedor.data.managers.product.STRProductItem
import com.fentavio.peltedor.data.managers.product.STRWishlistEventResult
import kotlin.properties.Delegates
import kotlinx.serialization.json.JsonObject
import java.io.File

/**
 * Lint is silenced because the class has no (Context, AttributeSet) constructor, so it can only be
 * built in code, never inflated from XML.
 */
@SuppressLint("ViewConstructor")
internal class PeltedorLayerContainerRecyclerView(
    context: Context,
    val config: PeltedorConfig,
    val peltedorTracker: EventTracker,
    val localizationManager: LocalizedStrings
) : RecyclerView(context) {

    /**
     * One instance is created on first use and reused, including when the index setter assigns it
     * to layoutManager again.
     */
    private val linearLayoutManager by lazy { PeltedorLinearLayoutManager(context) }

    init {
        id = R.id.st_peltedor_layer_container_recycler_view
        setBackgroundColor(Color.TRANSPARENT)
        this.initTouchListener()
        // Adapter updates are declared not to change this view's own size.
        setHasFixedSize(true)
        // A zero cache means views scrolled out of the layout are not held in the view cache.
        setItemViewCacheSize(0)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        contentDescription = ""

        layoutManager = linearLayoutManager
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        adapter = PeltedorLayerContainerAdapter()

        // Page order follows the configured layout direction, not the system default.
        this.layoutDirection = this.config.layoutDirection.layoutDirection
    }

    internal fun setupGroupItem(peltedorGroupItem: PeltedorGroupItem?) {
        this.peltedorGroupItem = peltedorGroupItem
        // A null group or a group with null stories yields an empty list, which clears every page
        // through the stories observer.
        stories = this.peltedorGroupItem?.stories?.toList() ?: arrayListOf()
    }

    /**
     * Given to every view in onBindViewHolder, so setupGroupItem sets it before replacing stories.
     */
    private var peltedorGroupItem: PeltedorGroupItem? = null

    /**
     * Position whose view should hold the forwarded callbacks; starts at 0.
     */
    private var currentIndex: Int = 0

    /**
     * Example: moving from 2 to 3 clears the callbacks of the view at 2, then gives them to the
     * view at 3. If position 3 has no laid-out view yet, getLayerView returns null and
     * onViewAttachedToWindow wires the callbacks later. A null assignment is ignored.
     */
    internal var peltedorCurrentIndex: Int?
        get() = currentIndex
        set(value) {
            if (value == null) return
            detachCallbacks(getLayerView(currentIndex))
            currentIndex = value
            layoutManager = linearLayoutManager
            t1(value)
            setCallbacks(getLayerView(value))
        }

    /**
     * Returns null for a null index, for a layout manager that is not a LinearLayoutManager, or
     * when the result of D is not a StoryController.
     */
    fun getLayerView(index: Int?): StoryController? {
        if (index == null) return null
        val layoutManager = (layoutManager as? LinearLayoutManager) ?: return null
        val layoutView = layoutManager.D(index)
        return layoutView as? StoryController
    }

    /**
     * Each assignment diffs the old list against the new one with move detection and dispatches
     * the changes to the adapter. getItemCount reads this property, so the adapter already sees
     * the new size.
     */
    var stories: List<StoryItem> by Delegates.observable(arrayListOf()) { _, oldList, newList ->
        (adapter as PeltedorLayerContainerAdapter).also {
            DiffUtil.calculateDiff(MatchedMediaData(oldList, newList, it), true).dispatchUpdatesTo(it)
        }
    }

    // Resets the index without touching callbacks, then clears the stories on the main thread
    fun resetCurrentIndex() {
        // The old view keeps its callbacks until it leaves the window, where
        // onViewDetachedFromWindow clears them.
        currentIndex = 0
        // Until the main looper runs this block, the previous stories stay in the adapter.
        Handler(Looper.getMainLooper()).post {
            linearLayoutManager.l1()
            stories = arrayListOf()
        }
    }

    /**
     * Every lateinit handler here must be assigned before setCallbacks runs, through the index
     * setter or through attachment of the current position. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var onUserReaction: (reaction: AnalyticsEvent, reactionLayerItem: LayerItem, storyComponent: StoryComponent, targetUrlContext: JsonObject, onUserReactionDecided: (canProceed: Boolean) -> Unit) -> Unit
    internal lateinit var onUserActionClicked: (layerItem: LayerItem, url: String, productItems: List<STRProductItem>?) -> Unit
    internal lateinit var onUserInteractionStarted: () -> Unit
    internal lateinit var onUserInteractionEnded: () -> Unit
    internal lateinit var onAllLayersAdded: (layersSize: Int) -> Unit
    internal lateinit var onAllLayersLoaded: () -> Unit
    internal lateinit var onLayerLoadFail: () -> Unit
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit
    internal lateinit var onCompleted: () -> Unit
    internal lateinit var onSessionTimeUpdated: (sessionTime: Long) -> Unit
    internal lateinit var onNextClick: (completed: Boolean) -> Unit
    internal lateinit var onLayerLoadBegin: () -> Unit
    /**
     * The nullable handlers may stay null. onWishlistUpdate is forwarded as is, while
     * onProductsRequested is not forwarded by setCallbacks.
     */
    internal var onProductsRequested: ((daldeLiaItem: PeltedorGroupItem, storyItem: StoryItem) -> Unit)? = null
    internal var onWishlistUpdate: ((
        event: PeltedorEvent,
        product: STRProductItem,
        onWishlistEventDecided: (STRProductItem) -> Unit,
        onWishlistEventResultReady: (STRWishlistEventResult) -> Unit) -> Unit)? = null

    /**
     * Not passed to views. It is called from the touch listener for every event, so it must be set
     * before the first touch.
     */
    internal lateinit var onUserTouchEvent: (motionEvent: MotionEvent) -> Unit
    internal lateinit var onMetadataPartsReady: (list: List<Pair<Int, Float>>) -> Unit

    /**
     * These three read from the current index's view and are null while that view is not laid out.
     */
    val currentSwipeActionLayerItem: LayerItem?
        get() {
            return getLayerView(peltedorCurrentIndex)?.currentSwipeActionLayerItem
        }
    val transparentLayersBitmap: Bitmap?
        get() {
            return getLayerView(peltedorCurrentIndex)?.transparentLayersBitmap
        }
    val videoFile: File?
        get() {
            return getLayerView(peltedorCurrentIndex)?.videoFile
        }

    /**
     * Copies the container's fifteen handlers onto the view. detachCallbacks nulls the same
     * fifteen, so a handler added here needs a matching line there.
     */
    private fun setCallbacks(layoutView: StoryController?) {
        layoutView?.apply {
            this.onUserActionClicked = this@PeltedorLayerContainerRecyclerView.onUserActionClicked
            this.onUserReaction = this@PeltedorLayerContainerRecyclerView.onUserReaction
            this.onUserInteractionStarted = this@PeltedorLayerContainerRecyclerView.onUserInteractionStarted
            this.onUserInteractionEnded = this@PeltedorLayerContainerRecyclerView.onUserInteractionEnded
            this.onMetadataPartsReady = this@PeltedorLayerContainerRecyclerView.onMetadataPartsReady

            this.onAllLayersAdded = this@PeltedorLayerContainerRecyclerView.onAllLayersAdded
            this.onAllLayersLoaded = this@PeltedorLayerContainerRecyclerView.onAllLayersLoaded
            this.onLayerLoadFail = this@PeltedorLayerContainerRecyclerView.onLayerLoadFail
            this.onBufferStart = this@PeltedorLayerContainerRecyclerView.onBufferStart
            this.onBufferEnd = this@PeltedorLayerContainerRecyclerView.onBufferEnd
            this.onNextClick = this@PeltedorLayerContainerRecyclerView.onNextClick
            this.onSessionTimeUpdated = this@PeltedorLayerContainerRecyclerView.onSessionTimeUpdated
            this.onCompleted = this@PeltedorLayerContainerRecyclerView.onCompleted
            this.onLayerLoadBegin = this@PeltedorLayerContainerRecyclerView.onLayerLoadBegin
            this.onWishlistUpdate = this@PeltedorLayerContainerRecyclerView.onWishlistUpdate
        }
    }

    fun detachCallbacks(layoutView: StoryController?) {
        layoutView?.apply {
            this.onUserActionClicked = null
            this.onUserReaction = null
            this.onUserInteractionStarted = null
            this.onUserInteractionEnded = null
            this.onMetadataPartsReady = null
            this.onAllLayersAdded = null
            this.onAllLayersLoaded = null
            this.onLayerLoadFail = null
            this.onBufferStart = null
            this.onBufferEnd = null
            this.onNextClick = null
            this.onSessionTimeUpdated = null
            this.onCompleted = null
            this.onLayerLoadBegin = null
            this.onWishlistUpdate = null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initTouchListener() {
        // Runs the RecyclerView's own touch handling, then reports the event. Returning false
        // leaves the event unconsumed by the listener.
        setOnTouchListener { v, event ->
            onTouchEvent(event)
            onUserTouchEvent(event)
            return@setOnTouchListener false
        }
    }

    inner class PeltedorLayerContainerAdapter : Adapter<ViewHolder>(), PeltedorAdapterMarker {
        override fun getItemCount(): Int {
            return stories.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return PeltedorLayerContainerViewHolder(
                StoryController(context, config, peltedorTracker, localizationManager).apply {
                    // Every new page gets a ProductsRequestedHandler built from this container,
                    // independent of the current index.
                    onProductsRequested = ProductsRequestedHandler(this@PeltedorLayerContainerRecyclerView)

                    // Full-size layout params, built through reflection
                    layoutParams = ViewGroup.LayoutParams::class.java.getConstructor(
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                    ).newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            )
        }

        /**
         * Only the group is bound here; the story is attached in onViewAttachedToWindow.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder as PeltedorLayerContainerViewHolder).apply {
                peltedorLayerContainerView.peltedorGroupItem = this@PeltedorLayerContainerRecyclerView.peltedorGroupItem
            }
        }

        override fun onViewAttachedToWindow(holder: ViewHolder) {
            holder as PeltedorLayerContainerViewHolder
            super.onViewAttachedToWindow(holder)
            // A position with no matching story does nothing. Callbacks are set before
            // attachStory, so events the view raises while attaching already reach the container's
            // handlers.
            GroupItemUtils.getItemAt(this@PeltedorLayerContainerRecyclerView.stories, holder.bindingAdapterPosition)?.let { storyItem ->
                if (this@PeltedorLayerContainerRecyclerView.peltedorCurrentIndex == holder.bindingAdapterPosition) {
                    setCallbacks(holder.peltedorLayerContainerView)
                }
                holder.peltedorLayerContainerView.attachStory(storyItem)
            }
        }

        override fun onViewDetachedFromWindow(holder: ViewHolder) {
            holder as PeltedorLayerContainerViewHolder
            super.onViewDetachedFromWindow(holder)
            // detachStory runs before the callbacks are cleared, so handlers stay in place while
            // the story is torn down.
            holder.peltedorLayerContainerView.detachStory()
            detachCallbacks(holder.peltedorLayerContainerView)
        }

        inner class PeltedorLayerContainerViewHolder(val peltedorLayerContainerView: StoryController) : ViewHolder(peltedorLayerContainerView)
    }

    interface PeltedorAdapterMarker
}
