/*
 * Shows the user's recently listened items, which may be artists, albums or playlists, and opens
 * the matching detail screen for a tapped item. onViewCreated builds a RecentlyListenedViewModel
 * with this fragment as listener and hands it the getLatestListenedAll call, and onDestroyView
 * releases it. Taps arrive through PlaylistActionListener, where the item's type string picks the
 * destination, and show-all opens RecentlyListenedAllFragment with the page count the view model
 * holds.
 */
package com.sysabex.gncplay.view.fragment.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.databinding.DiscoverRecentlyListenedBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PlaylistAdapter
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.viewModel.RecentlyListenedViewModel
import com.sysabex.model.Playlist
import com.sysabex.model.api.RetrofitAPI

class DiscoverRecentlyListenedFragment : BaseFragment(), PlaylistAdapter.PlaylistActionListener {

    companion object {
        @JvmStatic
        fun newInstance(): DiscoverRecentlyListenedFragment {
            return DiscoverRecentlyListenedFragment()
        }
    }

    private lateinit var mBinding: DiscoverRecentlyListenedBinding

    override fun sendAnalytics() {
    }

    override fun onItemClick(playlist: Playlist) {
        // "ARTIST" opens ArtistMainFragment with the id and name as they are, "ALBUM" opens the
        // album by id, and any other value, including null, opens the playlist detail; for example
        // a type of "PLAYLIST" takes the else branch. The album and else branches need a non-null
        // id, or the !! throws.
        when (playlist.type) {
            "ARTIST" -> {
                FragmentConfig.Builder(context)
                        .setFragment(ArtistMainFragment.newInstance(playlist.id, playlist.name))
                        .setTransactionType(TransactionType.ADD)
                        .build().run {
                            showFragment(this)
                        }
            }
            "ALBUM" -> showAlbum(playlist.id!!)
            else -> FragmentConfig.Builder(context)
                    .setFragment(NewSongListDetailFragment.getInstance(playlist.id!!))
                    .setTransactionType(TransactionType.ADD)
                    .build().run {
                        showFragment(this)
                    }
        }
    }

    override fun onShowAllClick(allPlaylist: ArrayList<Playlist>) {
        // Requires page data in the view model; with no page or no page count, the !! throws.
        val pageCount = mBinding.viewModel!!.page?.numOfPages!!

        FragmentConfig.Builder(context)
                .setFragment(RecentlyListenedAllFragment.newInstance(pageCount, allPlaylist))
                .setTransactionType(TransactionType.ADD)
                .build().run {
                    showFragment(this)
                }
    }

    /**
     * Uses the id-only album factory, since the tapped entry is a Playlist rather than an Album
     * object.
     */
    private fun showAlbum(albumId: String) {
        FragmentConfig.Builder(context)
                .setFragment(AlbumDetailFragment.newInstanceByAlbumId(albumId))
                .setTransactionType(TransactionType.ADD)
                .build().run {
                    showFragment(this)
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discover_user_recently_listened_playlist, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is the listener, so item and show-all taps come back to the methods above.
        mBinding.viewModel = RecentlyListenedViewModel(context, this, 20)
        val latestListenedAll = RetrofitAPI.getInstance().service.getLatestListenedAll(1, 50)
        mBinding.viewModel!!.loadPlaylists(latestListenedAll)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view model is created in every onViewCreated, so each one is released here; the
        // safe call skips release when none was set.
        mBinding.viewModel?.release()
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }
}
