package com.sysabex.gncplay.view.fragment.discovery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pagination.PaginationScrollListener

/**
 * Asks the fragment's view model for the next page when the list is scrolled to its end.
 */
internal class PlaylistLoadMoreListener(private val fragment: LatestListenedListFragment,
                                        layoutManager: RecyclerView.LayoutManager?) :
    PaginationScrollListener((layoutManager as LinearLayoutManager)) {

    override fun onLoadMore() {
        // Throws if the fragment's binding is null, and does nothing when no view model is bound.
        val viewModel = fragment.mBinding!!.viewModel ?: return
        viewModel.loadNextPage()
    }
}
