/*
 * Clamps lowerBound to a window of pages either side of currentPage, and never goes below zero.
 * The upperBound, pageOffset and settledPage arguments are ignored. Equality and the hash code
 * depend only on pages.
 */
package paging

class BoundedPageClamp(private val pages: Int) : PageClamp {

    override fun clampPage(
        currentPage: Int,
        lowerBound: Int,
        upperBound: Float,
        pageOffset: Int,
        settledPage: Int
    ): Int {
        // Keeps the result within [pages] of currentPage; bounds are computed in Long to avoid overflow
        val start = currentPage.toLong()
        // For example, with currentPage 5 and pages 2 the window is [3, 7], so a lowerBound of 10
        // returns 7. With currentPage 1 the window becomes [0, 3], so -1 returns 0. The window
        // needs pages ≥ 0.
        return lowerBound.coerceIn(
            (start - pages).coerceAtLeast(0L).toInt(),
            (start + pages).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || this::class != other::class) return false

        other as BoundedPageClamp

        if (pages != other.pages) return false

        return true
    }

    override fun hashCode(): Int {
        return pages
    }
}
