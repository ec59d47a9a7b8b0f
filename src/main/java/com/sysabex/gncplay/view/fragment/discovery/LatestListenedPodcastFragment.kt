/*
 * Shows a list of podcasts in one of two modes read from its arguments, and only mode 1 adds a
 * toolbar, analytics and page-by-page loading. The arguments built by buildFragment are handed
 * whole to LatestPodcastsViewModel, which onCreateView binds to the layout. onViewCreated then
 * starts the first load, hides parts of the item layout by display type, and in mode 1 attaches a
 * scroll listener that asks the view model for the next page. "Show all" opens a new mode-1
 * instance carrying the current list and page, and tapping a podcast opens its detail screen.
 */
package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListToolbarBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment
import com.sysabex.gncplay.view.fragment.podcast.PodcastDetailFragment
import com.sysabex.gncplay.viewModel.LatestPodcastsViewModel
import com.sysabex.model.Page
import com.sysabex.model.Podcast
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import pagination.PaginationScrollListener

class LatestListenedPodcastFragment : ShortLongModeFragment(), BaseRecyclerAdapter.ItemListener<Podcast> {
    /**
     * Read lazily because arguments are attached only after construction in buildFragment; a
     * missing key reads as 0, which takes the non-2 branch of setDisplayMode.
     */
    private val displayMode by lazy {
        requireArguments().getInt("arg.type")
    }

    /**
     * Set in onCreateView and never cleared here, so the !! uses in the other methods rely on
     * onCreateView having run first.
     */
    var mBinding: ListToolbarBinding? = null
        private set

    companion object {

        @JvmStatic
        fun newInstance(@ShortLongModeFragment.FragmentMode mode: Int, limit: Int, @LatestListenedSongFragment.TypeMode type: Int): LatestListenedPodcastFragment {
            return buildFragment(mode, limit, null, type, null)
        }

        /**
         * Shared by newInstance, which passes no data and no page, and by onShowAllClick, which
         * passes the loaded list and current page so they reach the new instance's view model
         * through its arguments.
         */
        private fun buildFragment(mode: Int, limit: Int, data: ArrayList<Podcast>?, type: Int, page: Page?): LatestListenedPodcastFragment {
            return LatestListenedPodcastFragment().apply {
                val args = Bundle()
                args.putInt("arg.mode", mode)
                args.putInt("arg.type", type)
                args.putInt("arg.item.limit", limit)
                args.putParcelable("arg.pages", page)
                args.putParcelableArrayList("arg.data", data)
                arguments = args
            }
        }
    }

    private fun setDisplayMode() {
        // Display type 2 hides four of the item's visibility flags; every other type hides only
        // the second one.
        if (displayMode == 2) {
            mBinding?.item?.run {
                firstVisibility = View.GONE
                secondVisibility = View.GONE
                thirdVisibility = View.GONE
                fifthVisibility = View.GONE
            }
        } else {
            mBinding?.item?.secondVisibility = View.GONE
        }
    }

    private fun setLoadMore() {
        // Paging is wired only in mode 1, using the layout manager the view model provides.
        if (fragmentMode == 1) {
            mBinding?.let {
                it.recyclerView?.addOnScrollListener(PodcastLoadMoreListener(it.viewModel!!.getLayoutManager()))
            }
        }
    }


    /**
     * The layout manager is cast to LinearLayoutManager, so a view model returning any other kind
     * makes this constructor throw ClassCastException.
     */
    private inner class PodcastLoadMoreListener(layoutManager: RecyclerView.LayoutManager) : PaginationScrollListener(layoutManager as LinearLayoutManager) {

        override fun onLoadMore() {
            mBinding!!.viewModel?.loadNextPage()
        }
    }

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_latest_listened_podcasts)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        var title: String?

        if (requireArguments().getInt("arg.mode") == 1) {

            title = requireArguments().getString("THEME_NAME")

            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.title_last_listened_podcast)
            }
        } else {
            title = getString(R.string.title_empty)
        }

        return ToolbarOptions.Builder().setTitle(title).build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mBinding = DataBindingUtil.inflate<ListToolbarBinding>(inflater, R.layout.fragment_latest_listened_podcasts, container, false)

        val args = requireArguments()

        // The view model gets the fragment as its item listener and the full argument bundle,
        // including mode, type, limit, page and data.
        mBinding!!.viewModel = LatestPodcastsViewModel(context, this, args)

        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding?.viewModel?.release()
        // Scroll listeners are cleared so a recreated view does not keep paging listeners from the
        // old one.
        mBinding?.recyclerView?.clearOnScrollListeners()
    }

    override fun onShowAllClick(data: ArrayList<Podcast>?) {

        // The current page is captured so the full-list instance can carry on from where this list
        // stopped.
        val page:Page? = mBinding?.viewModel?.page

        // Opens mode 1 with limit -1 and type 0, so the new instance pages, gets a toolbar and
        // hides only the second flag.
        val transaction = FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(buildFragment(1, -1, data, 0, page))
                .setTransactionType(TransactionType.ADD)
                .build()

        showFragment(transaction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode view model must be bound before setDisplayMode, which writes its visibility
        // flags through mBinding.item.
        mBinding!!.item = fragmentModeVM

        mBinding?.viewModel?.loadInitial()
        setDisplayMode()
        setLoadMore()
        if (fragmentModeVM.mode == 1) {
            setToolbar(mBinding!!.toolbar)
        }
        sendAnalytics()
    }

    override fun sendAnalytics() {
        // Screen views are reported only in mode 1, to both Firebase and the older analytics
        // manager.
        if (fragmentMode == 1) {
            val title = getAnalyticsTitle()
            sendFirebaseScreenView(title)
            AnalyticsManagerV1.sendScreenName(title, null)
        }
    }

    override fun onItemClick(pos: Int, podcast: Podcast) {

        // The detail screen is added on top by podcast id, so this list stays underneath.
        val transaction = FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(PodcastDetailFragment.newInstance(podcast.id))
                .setTransactionType(TransactionType.ADD)
                .build()

        showFragment(transaction)
    }

}
