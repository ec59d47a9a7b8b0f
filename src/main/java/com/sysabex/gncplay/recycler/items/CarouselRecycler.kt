/*
 * A horizontal carousel list that takes its spacing, item width and layout manager from a
 * CarouselOptions value. Callers pass options through setCarouselOptions, which swaps the spacing
 * decoration only when needed and then always installs a fresh CarouselPagerManager. Because that
 * replaces the layout manager, restoreState only has an effect once options have been set.
 */
package com.sysabex.gncplay.recycler.items

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.gncplay.recycler.util.CarouselPagerManager
import com.sysabex.gncplay.widget.FixedRecyclerViewForScrollingConditions

class CarouselRecycler @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FixedRecyclerViewForScrollingConditions(context, attrs, defStyleAttr) {

    /**
     * Returning false makes change animations use a separate holder for the old and new content
     * instead of rebinding one holder in place.
     */
    class NoReuseItemAnimator : DefaultItemAnimator() {
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder?): Boolean {
            return false
        }
    }

    private var carouselOptions: CarouselOptions = CarouselOptions()
    private var spacingDecoration: RecyclerView.ItemDecoration? = null

    init {
        id = generateViewId()
        itemAnimator = NoReuseItemAnimator()
    }

    /**
     * A null state is ignored, and so is any state passed before a layout manager is attached.
     */
    fun restoreState(parcelable : Parcelable?) {
        parcelable?.let {
            layoutManager?.onRestoreInstanceState(it)
        }
    }

    fun setCarouselOptions(options: CarouselOptions) {
        // Only replace the spacing decoration when the spacing actually changes
        if (this.carouselOptions.spacing != options.spacing) {
            this.carouselOptions = options
            spacingDecoration?.let {
                this@CarouselRecycler.removeItemDecoration(it)
            }
            // If the first options have the same spacing as a default CarouselOptions, no
            // decoration is ever added.
            spacingDecoration = SpacingItemDecoration(options.spacing)
            this@CarouselRecycler.addItemDecoration(spacingDecoration!!)
        }

        this.carouselOptions = options
        // Runs on every call, so scroll position is reset unless restoreState follows.
        layoutManager = CarouselPagerManager(context, this.carouselOptions)
    }

    fun setViewPool(viewPool: RecyclerView.RecycledViewPool) {
        // Skips the call when the pool is already set, so setRecycledViewPool does not run again
        // for the same pool.
        if (recycledViewPool != viewPool) {
            setRecycledViewPool(viewPool)
        }
    }
}
