/*
 * Shows group items as a scrolling grid of reels, laid out horizontally or vertically, and drives
 * impressions and video playback for the items on screen. New lists enter through
 * setPeltedorAdapterData, which holds them back while a layout pass is running. Otherwise it gives
 * copies to ReelsAdapter, whose observable list diffs old against new and keeps the scroll state.
 * After a layout completes, scrolling goes idle or items move, the visible items go to the
 * impression manager and the video player reloads. The player finds bound views back through
 * findReelView, and pendingPeltedorGroupItems is shared by the setter, the layout callback and the
 * adapter observer.
 */
package com.fentavio.peltedor.zentabex.reelslist

import accessibility.AccessibilityHelper
import accessibility.ItemDescriptionDelegate
import player.model.AnalyticsEvent
import analytics.EventTracker
import analytics.StoryGroupImpressionManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentavio.peltedor.R
import com.fentavio.peltedor.DaldeLiaListOrientation
import com.fentavio.peltedor.zentabex.config.PeltedorZentaBexConfig
import app.document.type.PeltedorGroupItem
import kotlin.properties.Delegates
import app.image.cache.LocalizedStrings
import groupview.ReelViewHolder
import groupview.StoryGroupItemView
import reels.StorylySetting
import app.screen.ViewUtils
import app.daldelia.StoryVideoPlayer

@SuppressLint("ViewConstructor")
internal class ReelsListRecyclerView(
    context: Context,
    private val config: PeltedorZentaBexConfig,
    private val setting: StorylySetting,
    private val peltedorTracker: EventTracker,
    private val localizationManager: LocalizedStrings,
) : RecyclerView(context) {

    /**
     * Called from the item click listener with the clicked item and its index in the adapter list;
     * the index is -1 when no entry has the same id.
     */
    internal var onPeltedorGroupSelected: ((PeltedorGroupItem, Int) -> Unit)? = null
    /**
     * Before any data arrives this holds the adapter's four null placeholder slots.
     */
    internal val peltedorGroupItems: List<PeltedorGroupItem?>
        get() = adapter.peltedorGroupItems
    private val daldeLiaImpressionManager by lazy { StoryGroupImpressionManager(peltedorTracker) }
    /**
     * Created on first use, by pauseVideos, playVideos, releaseVideos or a reload. Each newly
     * selected item is refreshed, a video size change rebinds every list entry, and the player
     * reaches item views through findReelView.
     */
    private val daldeLiaVideoPlayer by lazy {
        StoryVideoPlayer(context).apply {
            initPlayer()
            pendingTime = null
            filterPlayable = true
            onItemSelected = { prev, new ->
                new?.refresh(false)
            }
            onVideoSizeChanged = { width, height ->
                adapter.notifyItemRangeChanged(0, peltedorGroupItems.size)
            }
            itemHandlerFactory = { peltedorGroupItem ->
                findReelView(peltedorGroupItem)
            }
        }
    }
    /**
     * Declared before the init block, so it already exists when init attaches it; the lazy members
     * that reference it run only after construction.
     */
    private var adapter = ReelsAdapter()

    init {
        // Horizontal lists fill the parent's width and wrap their height; vertical lists do the
        // reverse.
        layoutParams =
            if (setting.daldeLiaListStyle.orientation == DaldeLiaListOrientation.Horizontal) {
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

        id = R.id.st_peltedor_list_recycler_view
        setBackgroundColor(Color.TRANSPARENT)
        setHasFixedSize(true)

        adapter.run {
            // PREVENT_WHEN_EMPTY holds back a restored scroll state until the adapter has at least
            // one item.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }

        // The span count is the style's columns; with horizontal orientation GridLayoutManager
        // stacks those spans vertically, so they become rows.
        val gridLayoutManager = object : GridLayoutManager(context, setting.daldeLiaListStyle.columns) {
            override fun supportsPredictiveItemAnimations(): Boolean = false
            override fun onLayoutCompleted(state: State?) {
                super.onLayoutCompleted(state)
                // Layouts that finish mid-scroll are ignored here; the scroll listener handles the
                // idle moment instead.
                if (this@ReelsListRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    daldeLiaImpressionManager.showImpressions(getVisiblePeltedorGroupItems())
                    // The reload happens only when nothing is playing, so an ordinary relayout
                    // does not restart the current video.
                    if (daldeLiaVideoPlayer.currentlyPlayingItem == null) {
                        daldeLiaVideoPlayer.reload(
                            focusGroupItem = getFirstFocusableGroupItem(),
                            availablePeltedorGroupItems = getVisiblePeltedorGroupItems(),
                        )
                    }
                }

                // This applies a list that setPeltedorAdapterData queued because it arrived while
                // layout was being computed.
                pendingPeltedorGroupItems?.let { pendingNewItems ->
                    pendingPeltedorGroupItems = null
                    setPeltedorAdapterData(pendingNewItems)
                }
            }

            // Reached when the diff below detects moves; the reload is unconditional because
            // reordering can change which visible item comes first with a video.
            override fun onItemsMoved(recyclerView: RecyclerView, from: Int, to: Int, itemCount: Int) {
                super.onItemsMoved(recyclerView, from, to, itemCount)
                daldeLiaVideoPlayer.reload(
                    focusGroupItem = getFirstFocusableGroupItem(),
                    availablePeltedorGroupItems = getVisiblePeltedorGroupItems(),
                )
            }
        }

        gridLayoutManager.orientation =
            if (setting.daldeLiaListStyle.orientation == DaldeLiaListOrientation.Horizontal) {
                LinearLayoutManager.HORIZONTAL
            } else {
                LinearLayoutManager.VERTICAL
            }

        layoutManager = gridLayoutManager

        addItemDecoration(SpacingItemDecoration())

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        overScrollMode = OVER_SCROLL_NEVER

        setAdapter(adapter)

        // The direction is set before the padding below, which picks its sides through
        // ViewUtils.isRtl.
        layoutDirection = config.layoutDirection.layoutDirection
        // With clipToPadding off, items scroll through the padding area instead of being cut off
        // at it.
        clipToPadding = false

        // Horizontal lists get only left and right padding, with start and end values assigned by
        // ViewUtils.isRtl; vertical lists get only top and bottom padding.
        if (setting.daldeLiaListStyle.orientation == DaldeLiaListOrientation.Horizontal) {
            if (ViewUtils.isRtl(this@ReelsListRecyclerView)) {
                setPadding(
                    setting.daldeLiaListStyle.startPadding,
                    0,
                    setting.daldeLiaListStyle.endPadding,
                    0,
                )
            } else {
                setPadding(
                    setting.daldeLiaListStyle.endPadding,
                    0,
                    setting.daldeLiaListStyle.startPadding,
                    0,
                )
            }
        } else {
            setPadding(
                0,
                setting.daldeLiaListStyle.topPadding,
                0,
                setting.daldeLiaListStyle.bottomPadding,
            )
        }

        addOnScrollListener(
            object : OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Unlike the layout callback, an idle scroll always reloads the player, even
                    // while something is playing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        daldeLiaImpressionManager.showImpressions(getVisiblePeltedorGroupItems())
                        daldeLiaVideoPlayer.reload(
                            focusGroupItem = getFirstFocusableGroupItem(),
                            availablePeltedorGroupItems = getVisiblePeltedorGroupItems(),
                        )
                    }
                }
            },
        )
    }

    // Looks up the reel view currently bound to the given group item, if it is laid out
    private fun findReelView(peltedorGroupItem: PeltedorGroupItem?): ReelViewHolder? {
        // Matching is by id; if the item is not in the list or no holder is bound at that
        // position, the result is null.
        val position = peltedorGroupItems.indexOfFirst { it?.id == peltedorGroupItem?.id }
        val daldeLiaItemView = findViewHolderForAdapterPosition(position)?.itemView as? StoryGroupItemView
        return daldeLiaItemView?.daldeLiaView as? ReelViewHolder
    }

    private fun getVisiblePeltedorGroupItems(): List<PeltedorGroupItem> {
        val layoutManager = layoutManager as? GridLayoutManager ?: return emptyList()
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // Works on a snapshot of the list. If either visible position is out of range (for example
        // -1 before anything is laid out), the result is empty. Otherwise the slice is inclusive
        // and drops null slots, so first=2 and last=5 give items 2 to 5 that are non-null.
        return buildList { addAll(peltedorGroupItems) }
            .takeIf {
                lastVisibleItemPosition in 0 until it.size && firstVisibleItemPosition in 0 until it.size
            }?.slice(firstVisibleItemPosition..lastVisibleItemPosition)?.filterIsInstance<PeltedorGroupItem>() ?: emptyList()
    }

    /**
     * Each of these three calls creates the player if it does not exist yet.
     */
    fun pauseVideos() {
        daldeLiaVideoPlayer.pausePlayback()
    }

    fun playVideos() {
        daldeLiaVideoPlayer.resumePlayback()
    }

    fun releaseVideos() {
        daldeLiaVideoPlayer.release()
    }

    /**
     * Picks the first visible item that has a video, or null if none does; this becomes the
     * player's focus.
     */
    internal fun getFirstFocusableGroupItem(): PeltedorGroupItem? =
        getVisiblePeltedorGroupItems().firstOrNull { it.video != null }

    /**
     * Holds only the latest deferred list, since a later call overwrites an earlier one. It is
     * cleared before being applied so it is not applied twice.
     */
    private var pendingPeltedorGroupItems: List<PeltedorGroupItem?>? = null

    internal fun setPeltedorAdapterData(peltedorGroupItems: List<PeltedorGroupItem?>) {
        // Updates arriving during a layout pass are applied once the layout completes
        if (this.isComputingLayout) {
            pendingPeltedorGroupItems = peltedorGroupItems
            return
        } else {
            pendingPeltedorGroupItems = null
        }
        // Builds a new list that sends each non-null item through copyItem and keeps nulls.
        // Assigning it runs the adapter's observer.
        adapter.peltedorGroupItems = peltedorGroupItems.map { it?.copyItem() }
    }

    @SuppressLint("NotifyDataSetChanged")
    private inner class ReelsAdapter : RecyclerView.Adapter<ReelsAdapter.ReelsViewHolder>(), ReelsListMarker {
        /**
         * Starts as four null slots. An assignment that compares equal field by field skips
         * diffing but still applies any queued list. Otherwise the layout manager state is saved,
         * the diff is dispatched, and the state is restored so inserts and moves do not shift the
         * scroll position.
         */
        var peltedorGroupItems: List<PeltedorGroupItem?> by Delegates.observable(
            (0..3).map { null },
        ) { _, oldValue, newValue ->
            if (areListsEqual(oldValue, newValue)) {
                pendingPeltedorGroupItems?.let { pendingNewItems ->
                    pendingPeltedorGroupItems = null
                    setPeltedorAdapterData(pendingNewItems)
                }
                return@observable
            }
            val oldLayoutManagerState = this@ReelsListRecyclerView.layoutManager?.onSaveInstanceState()

            // The true argument enables move detection, which is what triggers onItemsMoved on the
            // layout manager.
            DiffUtil.calculateDiff(
                ReelsDiffCallback(oldItems = oldValue, newItems = newValue, adapter = this),
                true,
            ).dispatchUpdatesTo(this@ReelsListRecyclerView.adapter)

            this@ReelsListRecyclerView.layoutManager?.onRestoreInstanceState(oldLayoutManagerState)
        }

        /**
         * Lists of different sizes are unequal; otherwise items are compared position by position.
         */
        private fun areListsEqual(list1: List<PeltedorGroupItem?>, list2: List<PeltedorGroupItem?>): Boolean {
            if (list1.size != list2.size) return false

            for (i in 0 until list1.size) {
                if (!arePeltedorGroupItemsSame(list1[i], list2[i])) return false
            }

            return true
        }

        /**
         * Only these seven fields count, so a change elsewhere in an item does not make the lists
         * differ. Two null entries compare as the same.
         */
        fun arePeltedorGroupItemsSame(first: PeltedorGroupItem?, second: PeltedorGroupItem?): Boolean =
            first?.id == second?.id &&
                first?.seen == second?.seen &&
                first?.title == second?.title &&
                first?.iconUrl == second?.iconUrl &&
                first?.video == second?.video &&
                first?.thumbnailUrl == second?.thumbnailUrl &&
                first?.pinned == second?.pinned

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReelsViewHolder {
            return createDaldeLiaViewHolder(parent)
        }

        /**
         * A click on a view with no bound item does nothing. Otherwise the item's index is looked
         * up by id, and the story at currentStoryIndex is tracked as Selected before the selection
         * callback runs.
         */
        private fun createDaldeLiaViewHolder(parent: ViewGroup): ReelsViewHolder {
            val daldeLiaView =
                StoryGroupItemView(
                    parent.context,
                    null,
                    0,
                    config,
                    setting,
                ).apply {
                    setOnClickListener {
                        val peltedorGroupItem = this.peltedorGroupItem ?: return@setOnClickListener
                        val position = this@ReelsAdapter.peltedorGroupItems.indexOfFirst {
                            it?.id == peltedorGroupItem.id
                        }
                        val story = peltedorGroupItem.stories[peltedorGroupItem.currentStoryIndex()]
                        peltedorTracker.trackEvent(AnalyticsEvent.Selected, peltedorGroupItem, story)
                        onPeltedorGroupSelected?.invoke(peltedorGroupItem, position)
                    }
                }

            // The accessibility description is built from this adapter.
            AccessibilityHelper.attach(daldeLiaView, ItemDescriptionDelegate(ItemDescriptionProvider(this@ReelsAdapter)))

            return ReelsViewHolder(daldeLiaView)
        }

        inner class ReelsViewHolder(ReelsListView: StoryGroupItemView) :
            RecyclerView.ViewHolder(ReelsListView)

        /**
         * When maxItemCount is set, the item count is the list size capped at it.
         */
        override fun getItemCount() = (config.maxItemCount?.coerceAtMost(peltedorGroupItems.size) ?: peltedorGroupItems.size)

        /**
         * The inner reel view receives the item before the outer view stores it; positions stay
         * below getItemCount, so the index is within the list.
         */
        override fun onBindViewHolder(holder: ReelsViewHolder, position: Int) {
            (holder.itemView as? StoryGroupItemView)?.let {
                val daldeLiaItem = peltedorGroupItems[position]
                (it.daldeLiaView as? ReelViewHolder)?.setPeltedorGroupItem(daldeLiaItem)
                it.peltedorGroupItem = daldeLiaItem
            }
        }

        /**
         * The inner reel view is detached whenever its item leaves the window, not only when the
         * holder is recycled.
         */
        override fun onViewDetachedFromWindow(holder: ReelsViewHolder) {
            super.onViewDetachedFromWindow(holder)
            (holder.itemView as? StoryGroupItemView)?.let {
                (it.daldeLiaView as? ReelViewHolder)?.detach()
            }
        }
    }

    /**
     * Spaces items using config.bar.section as the number of lanes, which is separate from the
     * layout's span count.
     */
    private inner class SpacingItemDecoration : ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: State,
        ) {
            val position: Int = parent.getChildAdapterPosition(view)
            val section = config.bar.section
            val horizontalSpacing = config.bar.horizontalPaddingBetweenItems
            val verticalSpacing = config.bar.verticalPaddingBetweenItems
            // The section value must be nonzero, since the modulo and divisions below throw on
            // zero.
            val columnIndex = position % config.bar.section

            if (setting.daldeLiaListStyle.orientation == DaldeLiaListOrientation.Horizontal) {
                // The cross-axis gap is split across lanes. For section=3 and spacing 12, lane 0
                // gets top 0 and bottom 8, lane 1 gets 4 and 4, and lane 2 gets 8 and 0, so
                // neighbouring lanes are 12 apart.
                outRect.top = columnIndex * verticalSpacing / section
                outRect.bottom = verticalSpacing - (columnIndex + 1) * verticalSpacing / section
                // Items after the first `section` positions get the full gap along the scroll
                // axis, on the right, or on the left when ViewUtils.isRtl is true.
                if (position >= section) {
                    if (ViewUtils.isRtl(this@ReelsListRecyclerView)) {
                        outRect.left = horizontalSpacing
                    } else {
                        outRect.right = horizontalSpacing
                    }
                }
            } else {
                // The same lane split as the horizontal case, applied to left and right, with the
                // sides swapped by ViewUtils.isRtl.
                if (ViewUtils.isRtl(this@ReelsListRecyclerView)) {
                    outRect.left = columnIndex * horizontalSpacing / section
                    outRect.right = horizontalSpacing - (columnIndex + 1) * horizontalSpacing / section
                } else {
                    outRect.right = columnIndex * horizontalSpacing / section
                    outRect.left = horizontalSpacing - (columnIndex + 1) * horizontalSpacing / section
                }
                if (position >= section) outRect.top = verticalSpacing
            }
        }
    }

    /**
     * Has no members; ReelsAdapter implements it.
     */
    private interface ReelsListMarker
}
