/*
 * Shows episode search results in a recycler list, using the arguments mode, itemLimit and query
 * to build its view model. onViewCreated creates the adapter, adds paging, starts collecting
 * results and see-all flows, starts watching player state, and only then calls viewModel.load(),
 * so collectors are in place before loading starts. Each result batch is appended to the adapter,
 * and rows are marked as playing when their mediaId matches the player's current mediaId. Tapping
 * a row records history and opens podcast details; see-all opens a new instance in mode 1 with no
 * item limit.
 */
package com.sysabex.gncplay.view.fragment.search.episode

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
import com.sysabex.gncplay.databinding.SearchEpisodesBinding
import com.sysabex.gncplay.items.SearchMediaItem
import app.audiobook2.PlayerStateFlows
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
import kotlinx.coroutines.launch

/**
 * The listener comes only through the constructor, not the arguments bundle; when it is null,
 * clicks skip the history step.
 */
class SearchEpisodeFragment(private var historyListener: SearchAlbumsFragment.HistoryListener? = null) :
    ShortLongModeFragment(),
    LinearRecyclerAdapter.ItemClickListener<FastSearch> {

    /**
     * Each lazy value is read once on first access; a missing bundle or key gives -1 (or an empty
     * query).
     */
    private val mode: Int by lazy {
        arguments?.getInt("mode", -1) ?: -1
    }

    private val itemLimit: Int by lazy {
        arguments?.getInt("itemLimit", -1) ?: -1
    }

    private val query: String by lazy {
        arguments?.getString("query", "") ?: ""
    }

    /**
     * The factory runs on first access, so the lazy arguments must already be set, as newInstance
     * does right after construction.
     */
    private val viewModel: SearchEpisodeViewModel by viewModels {
        SearchEpisodeViewModelFactory(
            requireContext(),
            itemLimit,
            mode,
            query
        )
    }

    internal var adapter: LinearRecyclerAdapter<BaseMedia>? = null

    private var _binding: SearchEpisodesBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding: SearchEpisodesBinding
        get() = _binding!!

    private fun observerMediaplayingState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects for the lifetime of the view; null player states are ignored, and each
            // state re-marks every row.
            PlayerStateFlows.playerState.collect {
                it?.let {
                    updatePlayingMediaItem(it.mediaId)
                }
            }
        }
    }

    override fun getToolbarOptions(): ToolbarOptions {
        // Mode 1 is the full list opened from "see all"
        val title = when (mode) {
            1 -> {
                getString(R.string.search_see_all, query)
            }
            else -> ""
        }
        val builder = ToolbarOptions.Builder()
        builder.setTitle(title)
        return builder.build()
    }

    private fun setEpisodeSearchResult() {
        viewLifecycleOwner.lifecycleScope.launch {
            // If resultsFlow() returns null, nothing is collected. After each append, playing
            // flags are refreshed so new rows also show the current track.
            viewModel.resultsFlow()?.collect {
                it?.let {
                    adapter?.addItem(it)
                    updatePlayingMediaItem()
                }
            }
        }
    }

    private fun setLoadMore() {
        // No paging in mode 2
        if (mode == 2) {
            return
        }
        val layoutManager = binding.recyclerView.layoutManager
        // The recycler view must already use a LinearLayoutManager, or this cast fails.
        val scrollListener = object : PaginationScrollListener(layoutManager as LinearLayoutManager) {
            override fun onLoadMore() {
                viewModel.loadMore()
            }
        }
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    private fun setSeeAllVisibility() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.seeAllFlow()?.collect {
                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                binding.seeAllBtn.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    internal fun updatePlayingMediaItem() {
        // Reads the current state once instead of waiting for the next emission.
        PlayerStateFlows.playerState.value?.let {
            updatePlayingMediaItem(it.mediaId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_episodes, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        adapter?.release()
        super.onDestroy()
    }

    override fun onShowAllClick(data: java.util.ArrayList<FastSearch>?) {
        val builder = FragmentConfig.Builder(requireContext())
        // Uses the view model's query, which can differ from the argument query after setData; the
        // data parameter is not used.
        builder.setFragment(
            newInstance(
                1,
                BaseRecyclerAdapter.NO_LIMIT,
                viewModel.query,
                historyListener
            )
        )
        builder.setTransactionType(TransactionType.ADD)
        showFragment(
            builder.build()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = LinearRecyclerAdapter<BaseMedia>(
            SearchMediaItem(),
            R.layout.row_search_media_list,
            this,
            itemLimit
        )

        binding.recyclerView.adapter = adapter
        setLoadMore()
        setEpisodeSearchResult()
        setSeeAllVisibility()

        binding.seeAllBtn.setOnClickListener {
            onShowAllClick(null)
        }

        observerMediaplayingState()
        viewModel.load()
    }

    fun setData(data: ArrayList<FastSearch>, query: String) {
        // Clearing first stops old rows from mixing with the new results that the view model will
        // emit.
        adapter?.clear()
        viewModel.setSearchData(data, query)
    }

    override fun onItemClick(position: Int, data: FastSearch?) {
        historyListener?.addToHistory(data)
        val builder = FragmentConfig.Builder(requireContext())
        // A missing podcast id falls back to 0.
        builder.setFragment(PodcastDetailFragment.newInstance(data?.extra?.podcastId?.toLong() ?: 0L, data?.id))
        builder.setTransactionType(TransactionType.ADD)
        showFragment(builder.build())
    }

    override fun sendAnalytics() {

    }

    override fun onRightOperationClick(position: Int, data: FastSearch?) {
        // The row's right-side action behaves exactly like a row tap.
        onItemClick(position, data)
    }

    internal fun updatePlayingMediaItem(playingId: String?) {
        adapter?.items?.let {
            for (item in it) {
                // With playingId "a", only rows whose mediaId is "a" become playing and all others
                // are reset; a null playingId clears every row except those with a null mediaId.
                item.setPlaying(item.mediaId == playingId)
            }
        }
    }

    companion object {
        fun newInstance(mode: Int, itemLimit: Int, query: String, historyListener: SearchAlbumsFragment.HistoryListener?): SearchEpisodeFragment {
            val fragment = SearchEpisodeFragment(historyListener)
            // mode, itemLimit and query are stored in arguments, which the lazy properties read
            // later.
            fragment.arguments = bundleOf(
                "mode" to mode,
                "itemLimit" to itemLimit,
                "query" to query
            )
            return fragment
        }
    }
}
