/*
 * Defines how a page index is clamped from pager position values. The factory returns the bounded
 * implementation.
 */
package paging

import androidx.compose.runtime.Stable

@Stable
interface PageClamp {

    fun clampPage(currentPage: Int, lowerBound: Int, upperBound: Float, pageOffset: Int, settledPage: Int): Int

    companion object Factory {

        fun create(pages: Int): PageClamp {
            // A negative count throws IllegalArgumentException here, because it would make the
            // bounded window's minimum larger than its maximum.
            require(pages >= 0) {
                "pages should be greater than or equal to 0. You have used $pages."
            }

            return BoundedPageClamp(pages)
        }
    }
}
