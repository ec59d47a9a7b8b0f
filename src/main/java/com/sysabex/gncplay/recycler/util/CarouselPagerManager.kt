/*
 * A horizontal LinearLayoutManager that forces every child to a single width worked out from the
 * carousel options and the screen width.
 */
package com.sysabex.gncplay.recycler.util

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.recycler.items.CarouselOptions

class CarouselPagerManager(
        context: Context,
        carouselOptions: CarouselOptions
) : LinearLayoutManager(context, HORIZONTAL, false) {

    private val screenWidth: Int = FizyUtils.getScreenWidth(context)

    /**
     * Computed on first use and then kept for this manager, so new options need a new manager.
     */
    private val itemWidth: Int by lazy(LazyThreadSafetyMode.NONE) {
        CarouselWidth.compute(carouselOptions, screenWidth)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return super.generateDefaultLayoutParams().apply { applyItemWidth(this) }
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        return super.generateLayoutParams(lp).apply { applyItemWidth(this) }
    }

    /**
     * Returning false for any other width makes RecyclerView rebuild the params through
     * generateLayoutParams, which applies itemWidth.
     */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        return super.checkLayoutParams(lp) && lp!!.width == itemWidth
    }

    private fun applyItemWidth(lp: RecyclerView.LayoutParams) = lp.apply { width = itemWidth }

}
