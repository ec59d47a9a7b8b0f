/*
 * Shows playlists through a LatestPlaylistsViewModel in a mode read from the arguments.
 * onCreateView binds the view model with the full argument bundle. onViewCreated binds the
 * fragment model, starts the first load and sets visibilities. Mode 1 also gets paging, a toolbar
 * and analytics. Tapping a playlist opens its detail, and show-all adds a mode 1 copy carrying the
 * current playlists and page.
 */
package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ToolbarListBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.viewModel.LatestPlaylistsViewModel
import com.sysabex.model.Page
import com.sysabex.model.Playlist
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import kotlin.jvm.JvmStatic

class LatestListenedListFragment : ShortLongModeFragment(),
    BaseRecyclerAdapter.ItemListener<Playlist> {

    /**
     * A missing "arg.type" reads as 0, so setDisplayMode takes its non-2 branch.
     */
    private val displayMode by lazy { requireArguments().getInt("arg.type") }
    /**
     * The public getter is used by PlaylistLoadMoreListener to reach the view model. It is
     * assigned in onCreateView and never nulled here.
     */
    var mBinding: ToolbarListBinding? = null
        private set

    private fun setDisplayMode() {
        // Type 2 hides the first, second, third and fifth visibilities, while other types, such as
        // 0 from show-all, hide only the second. This needs fragmentModel bound first, otherwise
        // nothing happens.
        if (displayMode == 2) {
            mBinding?.fragmentModel?.apply {
                setFirstVisibility(View.GONE)
                setSecondVisibility(View.GONE)
                setThirdVisibility(View.GONE)
                setFifthVisibility(View.GONE)
            }
        } else {
            mBinding?.fragmentModel?.setSecondVisibility(View.GONE)
        }
    }

    private fun setLoadMore() {
        if (fragmentMode == 1) {
            mBinding?.recyclerView?.let {
                // The view model must already be bound or this throws. Its layout manager is cast
                // to LinearLayoutManager by the listener.
                val viewModel = mBinding!!.viewModel!!
                it.addOnScrollListener(PlaylistLoadMoreListener(this, viewModel.getLayoutManager()))
            }
        }
    }

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_latest_listened_lists)
    /**
     * Bu sayfada sadece "Full Mode" için title vermemiz gerekir.
     * Fakat normal ekranda yine gözükmemesi için title'ı boş yollayacağız.
     *
     * @return ToolbarOptions
     */
    override fun getToolbarOptions(): ToolbarOptions {
        val mode = requireArguments().getInt("arg.mode")
        // Mode 1 shows THEME_NAME, falling back to the default title when it is null or empty.
        // Other modes get the empty title.
        var title: String? = if (mode == 1) {
            requireArguments().getString("THEME_NAME").let {
                if (TextUtils.isEmpty(it)) getString(R.string.title_last_listened_list)
                else it
            }
        } else getString(R.string.title_empty)
        return ToolbarOptions.Builder().setTitle(title).build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_latest_listened_list,
            container,
            false
        )

        val bBundle = requireArguments()
        // The whole bundle, including limit, type, playlists and page, goes to the view model,
        // with this fragment as item listener.
        val adapter = LatestPlaylistsViewModel(context, this, bBundle)
        mBinding!!.viewModel = adapter

        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding?.viewModel?.release()
        // Clearing the scroll listeners stops next-page requests after the view is destroyed.
        mBinding?.recyclerView?.clearOnScrollListeners()
    }

    override fun onShowAllClick(playlists: ArrayList<Playlist>?) {
        // This builds a mode 1, type 0 instance with limit -1 from the tapped playlists and the
        // current page, which is null when no view model is bound.
        val pages = mBinding?.viewModel?.page
        showFragment(FragmentConfig.FragmentTransactionBuilder(context)
            .setFragment(create(1, -1, playlists, 0, pages))
            .setTransactionType(TransactionType.ADD)
            .build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This binding has to precede setDisplayMode, which changes the fragment model through the
        // binding. Toolbar setup depends on the view state mode being 1.
        mBinding!!.fragmentModel = fragmentModeVM
        mBinding?.viewModel?.loadInitial()

        setDisplayMode()
        setLoadMore()
        if (fragmentModeVM.mode == 1) setToolbar(mBinding!!.toolbar)
        sendAnalytics()
    }

    override fun sendAnalytics() {
        // Screen analytics go out only in mode 1, with one title sent to both Firebase and
        // AnalyticsManagerV1.
        if (fragmentMode == 1) {
            val title = analyticsTitle
            sendFirebaseScreenView(title)
            AnalyticsManagerV1.sendScreenName(title,null)
        }

    }

    override fun onItemClick(position: Int, playlist: Playlist) {
        showFragment(FragmentConfig.FragmentTransactionBuilder(context)
            .setFragment(NewSongListDetailFragment.getInstance(playlist.id))
            .setTransactionType(TransactionType.ADD)
            .build())

    }

    companion object {
        @JvmStatic
        fun newInstance(
            @ShortLongModeFragment.FragmentMode fullMode: Int,
            limitCount: Int,
            @LatestListenedSongFragment.TypeMode type: Int
        ): LatestListenedListFragment {
            // Instances from here start with no playlists and no page.
            return create(fullMode, limitCount, null, type, null)
        }

        private fun create(
            fullMode: Int,
            limitCount: Int,
            theme: ArrayList<Playlist>?,
            @LatestListenedSongFragment.TypeMode type: Int,
            pages: Page?
        ): LatestListenedListFragment {//ASIL OBJE
            val fragment = LatestListenedListFragment()
            val bundle = Bundle()
            // The mode and type keys are read by this class. The limit, page and playlists are
            // used only through the bundle handed to the view model.
            bundle.putInt("arg.mode", fullMode)
            bundle.putInt("arg.type", type)
            bundle.putInt("arg.item.limit", limitCount)
            bundle.putParcelable("arg.pages", pages)
            bundle.putParcelableArrayList("arg.data", theme)
            fragment.arguments = bundle
            return fragment
        }
    }
}
