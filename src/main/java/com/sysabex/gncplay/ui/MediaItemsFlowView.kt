/*
 * Shows a list of media items as wrapped rows inside a Flow-based root layout. Line breaks are
 * worked out by measuring each new child against the view's width, and the list stops after the
 * item that starts a fourth line. The view's width is needed, so if layout is still pending, the
 * work waits for the next layout pass. A generation counter makes sure only the latest
 * showMediaItems call renders. Clicking the root hands the whole stored list, not just the items
 * shown, to moreListener.
 */
package com.sysabex.gncplay.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.model.base.BaseMedia
import app.databinding.MediaItemsFlowBinding
import com.sysabex.gncplay.util.FizyUtils
import app.media.ui.MediaItemLayout
import app.media.ui.MoreMediaItemsListener

class MediaItemsFlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val GONE_VISIBILITY = 8
    }

    /**
     * The list from the most recent render, passed to moreListener on click; an empty list hides
     * the view without clearing it.
     */
    private var mediaItems = emptyList<BaseMedia>()

    /**
     * Bumped by each showMediaItems call, including empty ones, so a layout callback still pending
     * from an earlier call sees a newer value and does nothing.
     */
    private var showGeneration = 0

    private lateinit var binding: MediaItemsFlowBinding
    var moreListener: MoreMediaItemsListener? = null

    init {
        binding = MediaItemsFlowBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rootLayout.visibility = GONE_VISIBILITY

        binding.rootLayout.setOnClickListener {
            moreListener?.showMoreMediaItems(mediaItems)
        }
    }

    fun showMediaItems(mediaItemList: List<BaseMedia>, withDetail: Boolean = true) {
        val generation = ++showGeneration
        if (mediaItemList.isEmpty()) {
            binding.rootLayout.visibility = GONE_VISIBILITY
            return
        }

        // Wrapping depends on this.width, which is unreliable before layout or while a new layout
        // is pending, so rendering waits for the next layout change in that case.
        if (!isLaidOut || isLayoutRequested) {
            this.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the callback renders at most once per call.
                    v.removeOnLayoutChangeListener(this)
                    if (generation != showGeneration) return

                    mediaItems = mediaItemList
                    binding.rootLayout.visibility = VISIBLE

                    val ids = ArrayList<Int>()

                    // Drops the previous item children, leaving the root's other children in
                    // place.
                    for (i in binding.rootLayout.childCount downTo 0) {
                        val v = binding.rootLayout.getChildAt(i)
                        if (v is MediaItemLayout) {
                            binding.rootLayout.removeView(v)
                        }
                    }

                    // Clears the Flow's references to the children just removed; the new ids are
                    // assigned after the loop.
                    binding.flowView.referencedIds = ids.toIntArray()

                    val margin = FizyUtils.dpToPx(5)
                    // Passed as both measure specs; a spec of 0 is UNSPECIFIED, so the child
                    // reports its natural wrap-content width.
                    val wrapContentSize = 0

                    var freeWidth = this@MediaItemsFlowView.width

                    var line = 1

                    // Wrap items into lines by remaining width; stop once a fourth line starts
                    for (index in mediaItemList.indices) {
                        val mediaItem = mediaItemList[index]
                        val itemChild = MediaItemLayout(context, null)
                        val lp = LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                        )
                        itemChild.layoutParams = lp
                        itemChild.bindMedia(
                            mediaItem,
                            withDetail,
                            index != mediaItemList.size - 1
                        )

                        // The Flow finds its children by id, so each new child gets a unique one.
                        itemChild.id = generateViewId()
                        ids.add(itemChild.id)
                        binding.rootLayout.addView(itemChild)

                        itemChild.measure(wrapContentSize, wrapContentSize)
                        val itemWidth = itemChild.measuredWidth
                        val space = itemWidth + margin

                        freeWidth -= space

                        // The trailing margin isn't needed at the end of a line, so an overshoot
                        // of up to one margin still fits. With width 300, margin 10 and items 120
                        // wide: 300-130=170, 170-130=40, then 40-130=-90 wraps, line becomes 2 and
                        // freeWidth restarts at 300-130=170.
                        if (freeWidth < -margin) {
                            freeWidth = this@MediaItemsFlowView.width
                            line += 1
                            // An item at least as wide as the view fills its new line alone, so
                            // freeWidth stays at the full width for the next item.
                            if (itemWidth < this@MediaItemsFlowView.width) {
                                freeWidth -= space
                            }
                        }

                        // The item that starts a fourth line stays added and referenced, with its
                        // dots turned off. Like the last item in the list, whose bindMedia flag is
                        // false, it is the last item shown.
                        if (line >= 4) {
                            itemChild.setDotsVisible(false)
                            break
                        }
                    }

                    binding.flowView.referencedIds = ids.toIntArray()
                }
            })
        } else {
            mediaItems = mediaItemList
            binding.rootLayout.visibility = VISIBLE

            val ids = ArrayList<Int>()

            for (i in binding.rootLayout.childCount downTo 0) {
                val v = binding.rootLayout.getChildAt(i)
                if (v is MediaItemLayout) {
                    binding.rootLayout.removeView(v)
                }
            }

            binding.flowView.referencedIds = ids.toIntArray()

            val margin = FizyUtils.dpToPx(5)
            val wrapContentSize = 0

            var freeWidth = this.width

            var line = 1

            // Wrap items into lines by remaining width; stop once a fourth line starts
            for (index in mediaItemList.indices) {
                val mediaItem = mediaItemList[index]
                val itemChild = MediaItemLayout(context, null)
                val lp = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                itemChild.layoutParams = lp
                itemChild.bindMedia(
                    mediaItem,
                    withDetail,
                    index != mediaItemList.size - 1
                )

                itemChild.id = generateViewId()
                ids.add(itemChild.id)
                binding.rootLayout.addView(itemChild)

                itemChild.measure(wrapContentSize, wrapContentSize)
                val itemWidth = itemChild.measuredWidth
                val space = itemWidth + margin

                freeWidth -= space

                if (freeWidth < -margin) {
                    freeWidth = this@MediaItemsFlowView.width
                    line += 1
                    if (itemWidth < this@MediaItemsFlowView.width) {
                        freeWidth -= space
                    }
                }

                if (line >= 4) {
                    itemChild.setDotsVisible(false)
                    break
                }
            }

            binding.flowView.referencedIds = ids.toIntArray()
        }
    }
}
