/*
 * Builds one pager page per item on demand: instantiateItem inflates the page, fills its texts
 * from the item's right, adds it to the container and returns the page view itself as the key, and
 * destroyItem removes that same view. The item list comes from the constructor and is only read
 * here, so getCount follows it and adding items means building a new adapter or calling
 * notifyDataSetChanged.
 */
package com.sysabex.gncplay.account.datacap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.sysabex.gncplay.R

/**
 * The pages of the remaining-data pager: a package's name, its remaining amount and what was used of the total; a
 * tap on a page tells the listener.
 */
class DataCapAdapter(
    private val items: ArrayList<DataCapPresenter.PackageItem>,
    private val listener: Listener
) : PagerAdapter() {

    interface Listener {
        fun onItemClick()
    }

    override fun getCount(): Int = items.size

    /**
     * Identity works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(container.context).inflate(R.layout.row_datacap_page, container, false)
        val right = items[position].dataItem
        // A null dataItem leaves all three texts empty; with currentValue 3 and totalValue 10 the
        // third text reads "3 / 10".
        page.findViewById<TextView>(R.id.packageName).text = right?.offerName ?: ""
        page.findViewById<TextView>(R.id.remainingValue).text = right?.remainingValue?.toString() ?: ""
        page.findViewById<TextView>(R.id.usedOfTotal).text =
            right?.let { "${it.currentValue} / ${it.totalValue}" } ?: ""
        page.setOnClickListener { listener.onItemClick() }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because the object is the view instantiateItem returned.
        container.removeView(`object` as View)
    }
}
