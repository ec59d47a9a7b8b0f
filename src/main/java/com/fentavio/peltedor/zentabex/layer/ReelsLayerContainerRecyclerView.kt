/*
 * Shows one LayerHost view per StoryItem of a group and sends the container's handler properties
 * to whichever host sits at the current index. Assigning stories diffs the list into the inner
 * adapter. That adapter creates hosts, binds a story when a host attaches and unbinds it on
 * detach. When a settled scroll goes idle, onScrollStateChanged reads the visible position, moves
 * peltedorCurrentIndex and reports it. The lateinit handlers and peltedorTracker must be assigned
 * before hosts are created or wired, because reading them earlier throws. Touch is forwarded to a
 * ZentaBexPresenter ancestor when there is one, and otherwise goes to a GestureHandler built on
 * attach.
 */
package com.fentavio.peltedor.zentabex.layer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v_2
import com.fentavio.peltedor.R
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.managers.product.STRProductItem
import com.fentavio.peltedor.data.managers.product.STRWishlistEventResult
import com.fentavio.peltedor.zentabex.config.PeltedorZentaBexConfig
import feed.ZentaBexPresenter
import app.layer.interaction.GestureHandler
import gesture.notifyScrollIdle
import kotlin.properties.Delegates
import kotlinx.serialization.json.JsonObject
import app.image.cache.LocalizedStrings
import app.document.type.LayerItem
import app.document.type.StoryItem
import app.document.type.PeltedorGroupItem
import app.layer.callbacks.ApplyTimeToLayers
import app.layer.callbacks.HorizontalTouchHandler
import app.layer.callbacks.LayerHost
import app.layer.callbacks.LayerMapCleaner
import app.layer.callbacks.SwipeDismissListener
import player.model.AnalyticsEvent
import analytics.EventTracker
import util.isLayoutRtl
import util.tryGetElementAt

@SuppressLint("ViewConstructor")
internal class ReelsLayerContainerRecyclerView(
    context: Context,
    private val config: PeltedorZentaBexConfig,
    private val localizationManager: LocalizedStrings
) : RecyclerView(context) {
    /**
     * Returns null for a null index, a layout manager that is not a LinearLayoutManager, or a
     * result of D that is not a LayerHost.
     */
    fun getDaldeLiaViewAt(index: Int?): LayerHost? {
        val currentIndex = index ?: return null
        return (layoutManager as? LinearLayoutManager)?.D(currentIndex) as? LayerHost
    }

    /**
     * Only the host at the current index is touched: it is marked not playing, then sent
     * LayerMapCleaner. Nothing happens if no host is found there.
     */
    fun pauseCurrentLayer() {
        getDaldeLiaViewAt(peltedorCurrentIndex)?.let { daldeLiaView ->
            daldeLiaView.isPlaying = false
            daldeLiaView.listener?.onEvent(LayerMapCleaner)
        }
    }

    /**
     * Wraps the time in ApplyTimeToLayers for the current host's listener, and is dropped when
     * there is no host or listener.
     */
    fun sendSessionTime(time: Long) {
        getDaldeLiaViewAt(peltedorCurrentIndex)?.listener?.onEvent(ApplyTimeToLayers(time))
    }

    /**
     * Nulls the same fifteen slots that setCallbacks fills, so a host that loses focus or detaches
     * stops reporting to the container. Keep both lists in step when adding a handler.
     */
    fun clearCallbacks(daldeLiaView: LayerHost?) {
        daldeLiaView?.let {
            it.onUserActionClicked = null
            it.onUserReaction = null
            it.onUserInteractionStarted = null
            it.onUserInteractionEnded = null
            it.onMetadataPartsReady = null
            it.onAllLayersAdded = null
            it.onAllLayersLoaded = null
            it.onLayerLoadFail = null
            it.onBufferStart = null
            it.onBufferEnd = null
            it.onNextClick = null
            it.onSessionTimeUpdated = null
            it.onCompleted = null
            it.onLayerLoadBegin = null
            it.onWishlistUpdate = null
        }
    }

    /**
     * currentIndex is zeroed directly rather than through peltedorCurrentIndex, so no callbacks
     * move. The layout manager call and emptying stories, which diffs away every item, run later
     * on the main looper.
     */
    fun resetCurrentIndex() {
        currentIndex = 0
        Handler(Looper.getMainLooper()).post {
            linearLayoutManager.l1()
            stories = arrayListOf()
        }
    }

    /**
     * Backing value for peltedorCurrentIndex. Because it starts at 0, the first host counts as
     * current before any scroll.
     */
    private var currentIndex = 0
    /**
     * Lets the IDLE branch tell a scroll that settled apart from a drag released in place.
     */
    private var lastScrollState = SCROLL_STATE_IDLE

    /**
     * Handed to every host in onBindViewHolder and set together with stories by setupGroupItem.
     */
    internal var peltedorGroupItem: PeltedorGroupItem? = null

    /**
     * The getter never yields null. In the setter, order matters: the old host is cleared before
     * currentIndex changes, because lookups go by index, and the new host is wired afterwards.
     * Example: going from 0 to 2 clears host 0, then wires host 2. A null value changes nothing.
     */
    internal var peltedorCurrentIndex: Int?
        get() = currentIndex
        set(value) {
            value ?: return
            clearCallbacks(getDaldeLiaViewAt(currentIndex))
            currentIndex = value
            layoutManager = linearLayoutManager
            setCallbacks(getDaldeLiaViewAt(value))
            t1(value)
        }

    /**
     * Copies the container's current handlers into the host. This throws if any lateinit handler
     * is still unassigned, while onWishlistUpdate may be passed as null.
     */
    private fun setCallbacks(daldeLiaView: LayerHost?) {
        daldeLiaView?.let {
            it.onUserActionClicked = onUserActionClicked
            it.onUserReaction = onUserReaction
            it.onUserInteractionStarted = onUserInteractionStarted
            it.onUserInteractionEnded = onUserInteractionEnded
            it.onMetadataPartsReady = onMetadataPartsReady
            it.onAllLayersAdded = onAllLayersAdded
            it.onAllLayersLoaded = onAllLayersLoaded
            it.onLayerLoadFail = onLayerLoadFail
            it.onBufferStart = onBufferStart
            it.onBufferEnd = onBufferEnd
            it.onNextClick = onNextClick
            it.onSessionTimeUpdated = onSessionTimeUpdated
            it.onCompleted = onCompleted
            it.onLayerLoadBegin = onLayerLoadBegin
            it.onWishlistUpdate = onWishlistUpdate
        }
    }

    /**
     * First created during init, with this view passed to it. Later assignments reuse the same
     * instance.
     */
    private val linearLayoutManager: ReelsLinearLayoutManager by lazy {
        ReelsLinearLayoutManager(this, context)
    }

    /**
     * Each assignment diffs old against new with move detection and sends the changes to the
     * adapter. The initial value is not observed. The cast throws if the adapter is anything other
     * than PeltedorGroupAdapter.
     */
    var stories: List<StoryItem> by Delegates.observable(arrayListOf()) { _, old, new ->
        with(adapter as PeltedorGroupAdapter) {
            DiffUtil.calculateDiff(
                LayerDiffCallback(
                    old,
                    new,
                    this
                ),
                true
            ).dispatchUpdatesTo(this)
        }
    }

    // Callbacks
    internal lateinit var onPause: () -> Unit
    internal lateinit var onResume: () -> Unit
    internal lateinit var onCurrentIndexChanged: (Int) -> Unit
    /**
     * The last parameter is an optional callback that receives a Boolean.
     */
    internal lateinit var onUserReaction: (AnalyticsEvent, LayerItem, StoryComponent?, JsonObject, ((Boolean) -> Unit)?) -> Unit
    internal lateinit var onUserActionClicked: (LayerItem, String?, List<STRProductItem>) -> Unit
    internal lateinit var onUserInteractionStarted: () -> Unit
    internal lateinit var onUserInteractionEnded: () -> Unit
    internal lateinit var onAllLayersAdded: (Int) -> Unit
    internal lateinit var onAllLayersLoaded: () -> Unit
    internal lateinit var onLayerLoadFail: () -> Unit
    internal lateinit var onBufferStart: () -> Unit
    internal lateinit var onBufferEnd: () -> Unit
    internal lateinit var onNextClick: (Boolean) -> Unit
    internal lateinit var onSessionTimeUpdated: (Long) -> Unit
    internal lateinit var onCompleted: () -> Unit
    internal lateinit var onLayerLoadBegin: (() -> Unit)
    internal lateinit var onDismissed: () -> Unit
    /**
     * Nullable, and each host's onProductsRequested reads it at call time, so it can be set or
     * replaced after hosts exist.
     */
    internal var onProductsRequested: ((PeltedorGroupItem, StoryItem?) -> Unit)? = null
    /**
     * Handed to the current host as is, null included.
     */
    internal var onWishlistUpdate: Function4<PeltedorEvent, STRProductItem?, Function1<STRProductItem?, Unit>?, Function1<STRWishlistEventResult?, Unit>?, Unit>? = null
    internal lateinit var onMetadataPartsReady: (List<Pair<Int, Float>>) -> Unit
    /**
     * Only used when a ZentaBexPresenter ancestor exists; it receives every touch event.
     */
    internal lateinit var onUserTouchEvent: (MotionEvent?) -> Unit

    /**
     * Set true on each forwarded touch and reset to false when scrolling goes idle.
     */
    internal var horizontalScrollActive = false

    /**
     * Stores a fresh mutable copy of the group's stories, so the stored list is separate from the
     * group's list. A null group or null stories empties it.
     */
    internal fun setupGroupItem(groupItem: PeltedorGroupItem?) {
        peltedorGroupItem = groupItem
        stories = groupItem?.stories?.toMutableList() ?: arrayListOf()
    }

    /**
     * Must be set before the adapter creates its first host, since each LayerHost gets it.
     */
    lateinit var peltedorTracker: EventTracker

    init {
        id = R.id.st_peltedor_group_recycler_view
        setBackgroundColor(Color.TRANSPARENT)
        setHasFixedSize(true)
        // With a cache size of 0, no off-screen bound views are kept in the view cache.
        setItemViewCacheSize(0)
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        contentDescription = ""

        layoutManager = linearLayoutManager

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        horizontalScrollActive = false
        // Must stay a PeltedorGroupAdapter, because the stories observer casts to it.
        adapter = PeltedorGroupAdapter()
        v_2().b(this)
        // Layout direction comes from config. It also decides which position the IDLE branch
        // reads.
        layoutDirection = config.layoutDirection.layoutDirection
    }

    internal inner class PeltedorGroupAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        PeltedorGroupAdapterContract {

        inner class PeltedorGroupViewHolder(val daldeLiaView: LayerHost) :
            RecyclerView.ViewHolder(daldeLiaView)

        /**
         * One host per story.
         */
        override fun getItemCount(): Int {
            return stories.count()
        }

        /**
         * Every host fills the container and shares the config, tracker and localized strings.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return PeltedorGroupViewHolder(
                LayerHost(
                    context,
                    config,
                    peltedorTracker,
                    localizationManager
                ).apply {
                    this.onProductsRequested = { groupItem, storyItem ->
                        this@ReelsLayerContainerRecyclerView.onProductsRequested?.invoke(groupItem, storyItem)
                    }
                }.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            )
        }

        /**
         * Binding only passes the group. The story is bound in onViewAttachedToWindow, where the
         * position is checked against stories.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as PeltedorGroupViewHolder).daldeLiaView.peltedorGroupItem = peltedorGroupItem
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            val daldeLiaViewHolder = holder as PeltedorGroupViewHolder
            // A null result stops here, so the host is neither bound nor wired.
            val currentStory = stories.tryGetElementAt(
                holder.bindingAdapterPosition
            ) ?: return

            // Wires the current host when it attaches after peltedorCurrentIndex was already set.
            if (peltedorCurrentIndex == holder.bindingAdapterPosition) {
                setCallbacks(daldeLiaViewHolder.daldeLiaView)
            }
            daldeLiaViewHolder.daldeLiaView.bind(
                currentStory
            )
        }

        /**
         * Unbinds first, then drops the handlers, so the detached host no longer reaches the
         * container.
         */
        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            val daldeLiaViewHolder = holder as PeltedorGroupViewHolder
            daldeLiaViewHolder.daldeLiaView.unbind()
            clearCallbacks(daldeLiaViewHolder.daldeLiaView)
        }
    }

    internal interface PeltedorGroupAdapterContract

    /**
     * SETTLING is only recorded. Example: DRAGGING, SETTLING, IDLE pauses on the drag when there
     * are more than one story, then reads the index at IDLE. It moves the index if it changed, or
     * calls onResume if it did not. A drag released without settling reaches IDLE with DRAGGING
     * recorded and does neither.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_SETTLING) {
            lastScrollState = state
            return
        }
        when (state) {
            SCROLL_STATE_DRAGGING -> {
                if (stories.size > 1) {
                    onPause.invoke()
                }
            }
            SCROLL_STATE_IDLE -> {
                children.forEach {
                    it.notifyScrollIdle()
                }
                // A null result from the cast also passes this test.
                if ((layoutManager as? LinearLayoutManager)?.X1() != NO_POSITION) {
                    // reset
                    horizontalScrollActive = false
                }

                if (lastScrollState == SCROLL_STATE_SETTLING) {
                    // Under RTL b2 is read, otherwise d2. A non-linear manager or NO_POSITION
                    // returns before lastScrollState is updated, so SETTLING stays recorded.
                    val index = (layoutManager as? LinearLayoutManager)?.let { lManager ->
                        if (isLayoutRtl(
                                this@ReelsLayerContainerRecyclerView
                            )
                        ) {
                            lManager.b2()
                        } else {
                            lManager.d2()
                        }
                    }?.takeIf { it != NO_POSITION } ?: return

                    if (peltedorCurrentIndex != index) {
                        peltedorCurrentIndex = index
                    } else {
                        if (stories.size > 1) {
                            onResume.invoke()
                        }
                    }

                    // Fires even when the index did not change.
                    peltedorCurrentIndex?.let { newIndex ->
                        onCurrentIndexChanged.invoke(newIndex)
                    }

                    horizontalScrollActive = false
                }
            }
        }
        lastScrollState = state
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        /*
        Checks whether this view is placed inside a ZentaBexPresenter.
        If so, the touch handling is left to it and only touch events are forwarded.
         */
        var parentView: ViewParent? = parent
        // Climbs ancestors until one is not a View.
        while (parentView != null && parentView is View) {
            if (parentView is ZentaBexPresenter) {
                setOnTouchListener { _, event ->
                    horizontalScrollActive = true
                    onUserTouchEvent.invoke(event)
                    // Returning false leaves the event unconsumed, so the RecyclerView still
                    // handles it.
                    false
                }
                return
            }
            parentView = parentView.parent
        }

        // Without a ZentaBexPresenter ancestor, gestures are handled by GestureHandler
        // instead.
        val actionHandler = GestureHandler(this)
        actionHandler.horizontalHandler = HorizontalTouchHandler(this)
        actionHandler.swipeDismissListener = SwipeDismissListener(this)
    }

    /**
     * Forwards to the current host and does nothing when there is none.
     */
    fun setLayerVisibility(isVisible: Boolean) {
        getDaldeLiaViewAt(peltedorCurrentIndex)?.setLayerVisibility(isVisible)
    }
}
