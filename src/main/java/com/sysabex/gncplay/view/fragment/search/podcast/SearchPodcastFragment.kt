/*
 * Shows podcast search results in a list and opens a podcast's detail page when a row is tapped.
 * The mode, item limit and query are read lazily from the arguments bundle and passed into the
 * view model's factory. The view model's flows feed rows into the adapter and toggle the "see all"
 * button. onViewCreated builds the adapter before the collectors start, because rows that arrive
 * while the adapter is null are dropped, and only then calls load. setData clears the list and
 * hands a new result set and query to the view model, whose flow refills it.
 */
package com.sysabex.gncplay.view.fragment.search.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.items.SearchMediaItem
import com.sysabex.gncplay.databinding.FragmentSearchPodcastsBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.view.fragment.search.SearchAlbumsFragment
import pagination.PaginationScrollListener
import com.sysabex.model.FastSearch
import com.sysabex.model.base.BaseMedia
import java.util.ArrayList
import kotlinx.coroutines.launch

class SearchPodcastFragment(
    private val historyListener: SearchAlbumsFragment.HistoryListener? = null
) : ShortLongModeFragment(),
    LinearRecyclerAdapter.ItemClickListener<FastSearch> {
    
    private var _binding: FragmentSearchPodcastsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only safe while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Without arguments, itemLimit and mode default to -1 and query to an empty string, so the
     * fragment is in neither mode 1 nor mode 2.
     */
    private val itemLimit: Int by lazy { arguments?.getInt("itemLimit", -1) ?: -1 }
    private val mode: Int by lazy { arguments?.getInt("mode", -1) ?: -1 }
    private val query: String by lazy { arguments?.getString("query", "") ?: "" }
    /**
     * The factory reads the lazy argument properties, so arguments must be set before viewModel is
     * first touched; newInstance sets them right after construction.
     */
    private val viewModel: SearchPodcastViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            SearchPodcastViewModelFactory(requireContext(), itemLimit, mode, query)
        }
    )
    var adapter: LinearRecyclerAdapter<BaseMedia>? = null

    override fun getToolbarOptions(): ToolbarOptions {
        // mode 1 is the "see all" list opened from onShowAllClick
        val title = when (mode) {
            1 -> getString(R.string.search_see_all, query)
            else -> ""
        }
        return ToolbarOptions.Builder()
            .setTitle(title)
            .build()
    }

    override fun sendAnalytics() {}

    private fun setLoadMore() {
        // mode 2 lists without paging
        if (mode == 2) return
        // The cast throws ClassCastException unless the recycler's layout manager is a
        // LinearLayoutManager.
        binding.recyclerView.addOnScrollListener(object : PaginationScrollListener(binding.recyclerView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore() {
                viewModel.loadMore()
            }
        })
    }

    private fun setPodcastSearchResult() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A null flow means nothing is collected, and null items are skipped. Collection is
            // tied to the view lifecycle, so it stops when the view is destroyed.
            viewModel.searchResults()?.collect {
                it ?: return@collect
                adapter?.addItem(it)
            }
        }
    }

    private fun setSeeAllVisibility() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.seeAllVisibility()?.collect {
                // INVISIBLE hides the button but keeps its layout space, unlike GONE.
                binding.seeAllBtn.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_podcasts, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Release runs once when the fragment itself is destroyed, not on each view teardown.
        adapter?.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = LinearRecyclerAdapter(
            SearchMediaItem(),
            R.layout.row_search_media_list,
            this,
            itemLimit
        )
            .also {
                binding.recyclerView.adapter = it
            }
        setLoadMore()
        setPodcastSearchResult()
        setSeeAllVisibility()
        binding.seeAllBtn.setOnClickListener { onShowAllClick(null) }
        viewModel.load()
    }

    fun setData(data: ArrayList<FastSearch>, query: String) {
        // The collector only appends with addItem, so without this clear the new results would be
        // added after the old rows.
        adapter?.clear()
        viewModel.setSearch(data, query)
    }

    override fun onItemClick(position: Int, search: FastSearch?) {
        historyListener?.addToHistory(search)
        val builder = FragmentConfig.Builder(requireContext())
            .setFragment(PodcastDetailFragment.newInstance(search?.id?.toLong() ?: 0L))
            .setTransactionType(TransactionType.ADD)
        showFragment(builder.build())
    }

    override fun onRightOperationClick(position: Int, search: FastSearch?) {
        // The row's right-side action does the same as tapping the row.
        this.onItemClick(position, search)
    }

    /**
     * The passed list is ignored. The "see all" page reloads the current query in mode 1 with
     * BaseRecyclerAdapter.NO_LIMIT.
     */
    override fun onShowAllClick(list: ArrayList<FastSearch>?) {
        // For example, with current query "jazz" this adds a mode 1 fragment whose toolbar reads
        // search_see_all filled with "jazz", has no item limit, and shares the same
        // historyListener.
        val builder = FragmentConfig.Builder(requireContext())
            .setFragment(
                newInstance(
                    1,
                    BaseRecyclerAdapter.NO_LIMIT,
                    viewModel.currentQuery(),
                    historyListener
                )
            )
            .setTransactionType(TransactionType.ADD)
        showFragment(builder.build())
    }

    companion object {
        fun newInstance(mode: Int, itemLimit: Int, query: String, historyListener: SearchAlbumsFragment.HistoryListener?): SearchPodcastFragment {
            val fragment = SearchPodcastFragment(historyListener)
            // These keys must match the ones read by the lazy properties, or the defaults apply.
            fragment.arguments = bundleOf("mode" to mode, "itemLimit" to itemLimit, "query" to query)
            return fragment
        }
    }
}
