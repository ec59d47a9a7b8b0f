/*
 * A ViewPager whose swiping can be switched off: while paging is disabled, both touch hooks return
 * false without calling super, so the pager neither intercepts nor consumes touches.
 */
package com.sysabex.gncplay.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager: ViewPager {
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    /**
     * Starts true, so the pager swipes normally until setPagingEnabled(false) is called.
     */
    private var pagingEnabled: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return pagingEnabled && super.onTouchEvent(ev)
    }

    fun setPagingEnabled(pagingEnabled: Boolean) {
        this.pagingEnabled = pagingEnabled
    }
}
