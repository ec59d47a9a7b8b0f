package com.sysabex.gncplay.widget.loopingpager

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * The scroller that AutoScrollViewPager puts into its ViewPager: page changes run with the given
 * interpolator (a decelerating one) instead of the pager's default.
 */
class DurationScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator)
