package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.gncplay.transition.TransactionType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.y0_2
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

import gl.k3_2

import kotlin.jvm.JvmStatic

import sn.f_2

class RecentlyListenedAllFragment : BaseFragment(), f_2.a_2 {

    private var _binding: k3_2? = null
    /**
     * Throws if read before onCreateView or after the view is gone; use only while the view
     * exists.
     */
    private val binding get() = _binding!!

    lateinit var recentlyListenedAllViewModel: no.a_2
    override fun getContainerKey(): ContainerConstant = ContainerConstants.LATEST_LISTEN_ALL

    override fun getToolbarOptions(): ToolbarOptions {
            val headerText = resources.getString(R.string.recently_listened)
            return ToolbarOptions.Builder().setTitle(headerText).build()
        }

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_latest_listened_lists)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance in onCreate, so it outlives view recreation; the
        // whole arguments bundle, possibly null, goes to u().
        recentlyListenedAllViewModel =
            y0_2(this).a(no.a_2::class.java)
        recentlyListenedAllViewModel.u(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = k3_2.r1(inflater, container, false)
        return binding.root
    }

    override fun onItemClick(playlist: Playlist) {
        // Only the exact strings "ARTIST" and "ALBUM" branch; any other or null type opens the
        // song list detail.
        when (playlist.type) {
            "ARTIST" -> showFragment(FragmentConfig.Builder(context).setFragment(ArtistMainFragment.newInstance(playlist.id, playlist.name)).setTransactionType(TransactionType.ADD).build())
            "ALBUM" -> showFragment(FragmentConfig.Builder(context).setFragment(AlbumDetailFragment.d(playlist.id, containerKey)).setTransactionType(TransactionType.ADD).build())
            else -> showFragment(FragmentConfig.Builder(context).setFragment(NewSongListDetailFragment.b(playlist.id, containerKey.key)).setTransactionType(TransactionType.ADD).build())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbar(binding.A)

        // The adapter starts empty and is filled only by the observer below.
        val adapter = f_2(ArrayList(), this)
        val spanCount = pr.b_2.k1(context)
        // The same spanCount must feed both the layout manager and the spacing decoration.
        val layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        val gridSpacingItemDecoration = un.a_2(context, spanCount)

        binding.z.run {
            this.adapter = adapter
            this.layoutManager = layoutManager
            g(gridSpacingItemDecoration)
        }

        // Observing with viewLifecycleOwner ties updates to this view, because the adapter and
        // binding are rebuilt with each view.
        recentlyListenedAllViewModel.t().j(viewLifecycleOwner) { playlists ->
            adapter.f(playlists)
            adapter.notifyDataSetChanged()
        }

        binding.z.k(object : ur.b_2(layoutManager) {
            override fun c() {
                recentlyListenedAllViewModel.v()
            }
        })

        sendAnalytics()
    }

    override fun provideFireBaseBundle(): Bundle? {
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
                    // These key names must match what the arguments' reader expects; playlists may
                    // be null.
                    putInt("num.of.pages", size)
                    putParcelableArrayList("all.playlist.arg", playlists)
                }
            }
        }
    }
}
