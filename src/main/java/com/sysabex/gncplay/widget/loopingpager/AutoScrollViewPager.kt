/*
 * Pager that moves forward one page every five seconds, wraps to the first page after the last,
 * and pauses while the user drags. startAutoScroll schedules a task that reposts itself on the
 * shared handler, and stopAutoScroll or touch events cancel or restart that task.
 */
package com.sysabex.gncplay.widget.loopingpager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager

open class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var handler = Handler()

    init {
        // Swap the pager's internal scroller for one with a decelerating interpolator
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val sInterpolator = DecelerateInterpolator()
            val scroller = DurationScroller(getContext(), sInterpolator)
            mScroller.set(this, scroller)
        } catch (ignored: Exception) { }
    }

    fun startAutoScroll() {
        if (adapter != null) {
            // Clearing pending posts first keeps a single task chain running, however often this
            // is called.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(AutoScrollTask(handler, this), 5000L)
        }
    }

    fun stopAutoScroll() {
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> stopAutoScroll()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startAutoScroll()
            }
        }
        return super.onTouchEvent(event)
    }

    class AutoScrollTask(private val handler: Handler,
                         private val pager: AutoScrollViewPager) : Runnable {

        override fun run() {
            val itemCount = pager.adapter?.count ?: 0
            if (itemCount > 0)
                // The index wraps by modulo, so with 3 pages, page 2 moves to page 0.
                pager.setCurrentItem((pager.currentItem + 1) % itemCount, true)
            // The task reposts itself even when the adapter is empty, so the loop runs until the
            // handler is cleared.
            handler.postDelayed(this, 5000L)
        }
    }
}
