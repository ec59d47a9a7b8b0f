/*
 * Turns PaginationScrollListener's load-more signal into a next-page request on the fragment's
 * view model.
 */
package com.sysabex.gncplay.view.fragment.podcast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pagination.PaginationScrollListener

/**
 * The layout manager is cast, so it must be a non-null LinearLayoutManager, or construction
 * throws.
 */
class EndlessScrollListener(
    private val fragment: PodcastDetailMoreFragment,
    layoutManager: RecyclerView.LayoutManager?
) : PaginationScrollListener(layoutManager as LinearLayoutManager) {
    override fun onLoadMore() {
        fragment.viewModel?.loadNextPage(false)
    }
}
