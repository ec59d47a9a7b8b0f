/*
 * Shows a list of trending playlists: onCreateView inflates the data-binding layout, and
 * onViewCreated attaches a ListViewModel that uses this fragment as its listener and gives it a
 * getTrendFizyList call to load. Taps come back through the PlaylistActionListener methods. Each
 * of these builds a FragmentConfig with an ADD transaction and passes it to showFragment. The
 * binding is the only state the methods share, so onCreateView must run before onViewCreated and
 * before any tap reaches the listener methods.
 */
package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.databinding.FragmentDiscoverTrendFizyBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PlaylistAdapter
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.viewModel.ListViewModel
import com.sysabex.model.Playlist
import com.sysabex.model.api.RetrofitAPI

class DiscoverTrendFizyListFragment : BaseFragment(), PlaylistAdapter.PlaylistActionListener {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentDiscoverTrendFizyBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_disocver_trend_fizy_playlist,
            container,
            false
        )
        return mBinding.root
    }

    override fun sendAnalytics() {

    }

    override fun onItemClick(playlist: Playlist) {
        val builder = FragmentConfig.Builder(context)
        // Only the playlist id is passed on; the detail screen gets nothing else from the tapped
        // item.
        builder.setFragment(NewSongListDetailFragment.create(playlist.id))
        builder.setTransactionType(TransactionType.ADD)
        showFragment(builder.build())
    }

    override fun onShowAllClick(allPlaylist: ArrayList<Playlist>) {
        // Needs a loaded page: if the view model, its page or numOfPages is null, the !! operators
        // throw NullPointerException and no screen opens.
        val maxPage: Int = mBinding.viewModel!!.page?.numOfPages!!
        val fragment = HomePageAllDetailFragment.create(
            getString(R.string.fizy_trending),
            FizyUtils.getTurkishString(R.string.firebase_screen_name_fizy_trending),
            maxPage, allPlaylist, 0
        )
        val builder = FragmentConfig.Builder(context)
        builder.setFragment(fragment)
        builder.setTransactionType(TransactionType.ADD)
        showFragment(builder.build())
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.viewModel = ListViewModel(
            context, this, 20,
            ListViewModel.ListViewModelConfig(true)
        )
        // Creating a Retrofit Call sends no request by itself; the call is handed to load without
        // being executed here.
        val call = RetrofitAPI.getInstance().service
            .getTrendFizyList(1, 50)
        mBinding.viewModel!!.load(call)
    }

    companion object {
        @JvmStatic
        fun newInstance(): DiscoverTrendFizyListFragment {
            return DiscoverTrendFizyListFragment()
        }
    }
}
