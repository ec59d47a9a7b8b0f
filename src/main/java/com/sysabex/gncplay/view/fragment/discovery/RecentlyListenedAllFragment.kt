/*
 * Shows recently listened playlists as a paged grid and opens an artist, album or playlist detail
 * screen for a tapped item. newInstance packs a page count and an optional playlist list into the
 * arguments, and onCreate passes them to the view model's start. onViewCreated wires a grid
 * adapter to the view model's items and asks the view model for more as the list scrolls. The view
 * binding is only usable between onCreateView and onDestroyView.
 */
package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.gncplay.transition.TransactionType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.transition.ToolbarOptions
import app.navigation.FragmentConfig
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants

import com.sysabex.gncplay.databinding.FragmentRecentlyListenedAllBinding
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PlaylistGridAdapter
import decoration.SpacingItemDecoration
import pagination.PaginationScrollListener
import utils.GridUtils

import kotlin.jvm.JvmStatic


class RecentlyListenedAllFragment : BaseFragment(), PlaylistGridAdapter.ItemListener {

    /**
     * Nulled in onDestroyView, so any read through binding outside the view's lifetime throws a
     * NullPointerException.
     */
    private var _binding: FragmentRecentlyListenedAllBinding? = null
    private val binding get() = _binding!!

    lateinit var recentlyListenedAllViewModel: RecentlyListenedAllViewModel
    /**
     * This key is also sent to detail screens and put into the analytics bundle.
     */
    override fun getContainerKey(): ContainerConstant = ContainerConstants.LATEST_LISTEN_ALL

    override fun getToolbarOptions(): ToolbarOptions {
            val headerText = resources.getString(R.string.recently_listened)
            return ToolbarOptions.Builder().setTitle(headerText).build()
        }

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_latest_listened_lists)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance in onCreate, so it outlives view recreation; the
        // whole arguments bundle, possibly null, goes to start().
        recentlyListenedAllViewModel =
            ViewModelProvider(this).get(RecentlyListenedAllViewModel::class.java)
        recentlyListenedAllViewModel.start(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentRecentlyListenedAllBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onItemClick(playlist: Playlist) {
        // Exact, case-sensitive string match, so any type other than "ARTIST" or "ALBUM" opens the
        // playlist detail screen.
        when (playlist.type) {
            "ARTIST" -> showFragment(FragmentConfig.Builder(context).setFragment(ArtistMainFragment.newInstance(playlist.id, playlist.name)).setTransactionType(TransactionType.ADD).build())
            "ALBUM" -> showFragment(FragmentConfig.Builder(context).setFragment(AlbumDetailFragment.newInstanceByAlbumId(playlist.id, containerKey)).setTransactionType(TransactionType.ADD).build())
            else -> showFragment(FragmentConfig.Builder(context).setFragment(NewSongListDetailFragment.createForPlaylistInContainer(playlist.id, containerKey.key)).setTransactionType(TransactionType.ADD).build())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbar(binding.toolbar)

        // Starts empty and is filled by the items observer below.
        val adapter = PlaylistGridAdapter(ArrayList(), this)
        // The same span count feeds both the layout manager and the spacing decoration, so gaps
        // line up with the columns.
        val spanCount = GridUtils.spanCount(context)
        val layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        val gridSpacingItemDecoration = SpacingItemDecoration(context, spanCount)

        binding.recyclerView.run {
            this.adapter = adapter
            this.layoutManager = layoutManager
            addItemDecoration(gridSpacingItemDecoration)
        }

        // Tied to viewLifecycleOwner, so the observer goes away with the view even though the view
        // model lives on; each emission replaces the list and redraws every row.
        recentlyListenedAllViewModel.items.observe(viewLifecycleOwner) { playlists ->
            adapter.setPlaylists(playlists)
            adapter.notifyDataSetChanged()
        }

        // Registered after the adapter is attached; loadMore results come back through the items
        // observer above rather than through this listener.
        binding.recyclerView.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            override fun onLoadMore() {
                recentlyListenedAllViewModel.loadMore()
            }
        })

        // Runs on every view creation, so a recreated view sends another screen view.
        sendAnalytics()
    }

    /**
     * Always returns a non-null bundle despite the nullable return type.
     */
    fun provideFireBaseBundle(): Bundle? {
        val bundle = Bundle()
        bundle.putString("containerName", containerKey.key)
        return bundle
    }

    override fun sendAnalytics() {
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, provideFireBaseBundle())
    }

    companion object {
        @JvmStatic
        fun newInstance(size: Int, playlists: ArrayList<Playlist>?): RecentlyListenedAllFragment {
            return RecentlyListenedAllFragment().apply {
                arguments = Bundle().apply {
                    putInt("num.of.pages", size)
                    putParcelableArrayList("all.playlist.arg", playlists)
                }
            }
        }
    }
}
