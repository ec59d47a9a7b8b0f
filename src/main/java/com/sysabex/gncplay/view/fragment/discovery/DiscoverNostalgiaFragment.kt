/*
 * Shows nostalgia playlists through a data-bound ListViewModel and navigates either to one
 * playlist's songs or to a paged screen of all of them. onViewCreated builds the view model with
 * this fragment as listener, then gets a call from the API service and hands it to loadPlaylists.
 * Taps come back through the PlaylistActionListener methods, and show-all reads the page data the
 * view model has stored.
 */
package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.gncplay.util.FizyUtils


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.content.ContentFilter
import com.sysabex.gncplay.databinding.DiscoverNostalgiaBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PlaylistAdapter
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.viewModel.ListViewModel
import com.sysabex.model.Playlist
import com.sysabex.model.api.RetrofitAPI

class DiscoverNostalgiaFragment : BaseFragment(), PlaylistAdapter.PlaylistActionListener {

    companion object {
        @JvmStatic
        fun newInstance(): DiscoverNostalgiaFragment {
            return DiscoverNostalgiaFragment()
        }
    }

    private lateinit var mBinding: DiscoverNostalgiaBinding

    override fun sendAnalytics() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discover_nostalgia, container, false)
        return mBinding.root
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is the listener, so taps on list items reach onItemClick and
        // onShowAllClick below.
        mBinding.viewModel = ListViewModel(context, this, 20, ListViewModel.ListViewModelConfig(true))

        // Inside run, this is the call returned by getNostalgiaPlaylist(1, 50), and it is passed
        // to loadPlaylists on the view model just set.
        RetrofitAPI.getInstance().service.getNostalgiaPlaylist(1, 50).run {
            mBinding.viewModel!!.loadPlaylists(this)
        }
    }

    /**
     * Filtered playlists are ignored; others open NewSongListDetailFragment by id, which must be
     * non-null or the !! throws.
     */
    override fun onItemClick(playlist: Playlist) {
        if (ContentFilter.isFiltered(playlist)) {
            return
        }

        FragmentConfig.Builder(context)
                .setFragment(NewSongListDetailFragment.createFragment(playlist.id!!))
                .setTransactionType(TransactionType.ADD)
                .build().run {
                    showFragment(this)
                }
    }

    override fun onShowAllClick(allPlaylist: ArrayList<Playlist>) {
        // Needs page data from the view model: with no page or no page count, the !! throws.
        val totalPageNumber = mBinding.viewModel!!.page?.numOfPages!!

        val title = getString(R.string.title_nostalgia)
        // The title uses the current resources, while the analytics page name comes through
        // FizyUtils.getTurkishString.
        val anlyticsPageName = FizyUtils.getTurkishString(R.string.firebase_screen_nostalgia)

        // The all-items screen receives the title, the analytics page name, the total page count
        // and the playlists already loaded.
        val fragment = HomePageAllDetailFragment.createFragment(
                title, anlyticsPageName, totalPageNumber, allPlaylist,1)

        FragmentConfig.Builder(context)
                .setFragment(fragment)
                .setTransactionType(TransactionType.ADD)
                .build().run {
                    showFragment(this)
                }
    }
}
