/*
 * Shows a grid of podcasts that loads more as the user scrolls. newInstance packs a title,
 * analytics screen name, page count and podcast list into the arguments bundle. onViewCreated
 * builds the grid adapter, refreshes it from viewModel.items, asks viewModel.loadMore when the
 * scroll listener fires, and then hands the whole bundle to viewModel.start. Tapping a podcast
 * opens its detail screen on top of this one.
 */
package com.sysabex.gncplay.view.fragment.discovery.podcasts

import com.sysabex.gncplay.transition.TransactionType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast

import com.sysabex.gncplay.databinding.FragmentPodcastsMoreBinding
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PlaylistGridAdapter
import decoration.SpacingItemDecoration
import pagination.PaginationScrollListener
import utils.GridUtils

@StabilityInferred(parameters = 0)
class PodcastMoreFragment : BaseFragment(),
    PlaylistGridAdapter.ItemListener,
    PodcastGridAdapter.ItemListener {

    companion object {

        /**
         * The bundle is passed whole to viewModel.start, so renaming a key here also changes what
         * that call receives.
         */
        @JvmStatic
        fun newInstance(title: String, screenName: String, numOfPages: Int, list: ArrayList<Podcast>?): PodcastMoreFragment {
            val fragment = PodcastMoreFragment()
            val bundle = Bundle()
            bundle.putString("title.arg", title)
            bundle.putString("firebase.screen.name", screenName)
            bundle.putInt("num.of.pages", numOfPages)
            bundle.putParcelableArrayList("all.playlist.arg", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to this fragment and built by PodcastMoreViewModelFactory, so it survives view
     * re-creation.
     */
    val viewModel: PodcastMoreViewModel by viewModels {
        PodcastMoreViewModelFactory()
    }

    private var _binding: FragmentPodcastsMoreBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentPodcastsMoreBinding get() = _binding!!

    /**
     * Throws if the fragment was not created with a "firebase.screen.name" argument.
     */
    override fun getAnalyticsTitle(): String = arguments?.getString("firebase.screen.name")!!

    override fun getToolbarOptions(): ToolbarOptions =
            ToolbarOptions.Builder().setTitle(arguments?.getString("title.arg"))
                    .build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPodcastsMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding the
        // destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setMiniPlayerPadding(binding.recyclerView)
        setToolbar(binding.toolbar)

        val adapter = PodcastGridAdapter(ArrayList(), this, R.layout.row_playlist_linear_large)

        // One span count is shared by the layout manager and the spacing decoration, so the
        // spacing always matches the column count.
        val spanCount = GridUtils.spanCount(context)
        val layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)

        val decoration = SpacingItemDecoration(context, spanCount)

        binding.recyclerView.let {
            it.adapter = adapter
            it.layoutManager = layoutManager
            it.addItemDecoration(decoration)
        }

        // Observing with viewLifecycleOwner ends delivery at onDestroyView. Each emission replaces
        // the whole list and redraws every row.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.setPodcasts(it)
            adapter.notifyDataSetChanged()
        }

        // The listener reads positions from the same layoutManager that lays out the grid.
        binding.recyclerView.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            override fun onLoadMore() {
                viewModel.loadMore()
            }
        })

        viewModel.start(arguments)
        sendAnalytics()
    }

    override fun onItemClick(playlist: Playlist) {
        TODO("Not yet implemented")
    }

    /**
     * ADD keeps this fragment underneath the detail fragment instead of replacing it.
     */
    override fun onItemClick(podcast: Podcast) {
        showFragment(
            app.navigation.FragmentConfig.Builder(requireContext())
                .setFragment(PodcastDetailFragment.newInstance(podcast.id))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    fun onShowAllClick(podcasts: ArrayList<Podcast>) {
    }

    /**
     * The same title goes to both analytics calls, and onViewCreated calls this, so it runs again
     * each time the view is re-created.
     */
    override fun sendAnalytics() {
        sendFirebaseScreenView(getAnalyticsTitle())
        AnalyticsManagerV1.sendScreenName(getAnalyticsTitle(), null)
    }
}
