/*
 * Shows the full album release radar list inside a data-bound layout, with an AlbumsSectionAdapter
 * attached in onViewCreated. The binding is created in onCreateView and must exist before
 * onViewCreated reads it. Tapping an album adds an AlbumDetailFragment on top of this screen. The
 * screen reports its view to Firebase and AnalyticsManagerV1 under the same title, with the
 * container key attached. Callers build it through createWithAlbums, which puts the album list in
 * ObjectStore.
 */
package com.sysabex.gncplay.view.fragment.discovery.albumreleaseradar

import com.sysabex.gncplay.util.FizyUtils


import adapter.AlbumsSectionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.adapter.recyclerAdapter.AdapterTypes
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.model.Album
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants
import databinding.AlbumReleaseRadarAllBinding
import store.ObjectStore

class AlbumReleaseRadarAllFragment : BaseFragment(), AdapterTypes.ShowAllListener<Album> {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: AlbumReleaseRadarAllBinding

    /**
     * This same title goes to both Firebase and AnalyticsManagerV1 in sendAnalytics.
     */
    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_album_release_radar)

    override fun getContainerKey(): ContainerConstant = ContainerConstants.ALBUM_RELEASE_RADAR

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_album_release_radar_all, container, false)
        return mBinding.root
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder().setTitle(getString(R.string.album_release_radar)).build()
    }

    /**
     * Left empty, so a show-all tap from the adapter does nothing on this screen.
     */
    override fun onShowAllClick(albumList: ArrayList<Album>?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads for the mini player so it does not cover the last rows of the list.
        setMiniPlayerPadding(mBinding.miniPlayer)

        // Passing this as showAllListener routes the adapter's item taps to onItemClick and its
        // show-all taps to onShowAllClick.
        val albumsSectionAdapter = AlbumsSectionAdapter(
            context = requireContext(),
            showAllListener = this,
            adapterType = AdapterTypes.ALBUM
        )
        // The adapter is set up before it is bound, so the layout gets it ready to use.
        albumsSectionAdapter.setup()
        mBinding.adapter = albumsSectionAdapter
        setToolbar(mBinding.toolbar)
        sendAnalytics()
    }

    fun provideFireBaseBundle(): Bundle {
        return Bundle().apply {
            // For example, under ALBUM_RELEASE_RADAR this puts that constant's key under
            // "containerName".
            putString("containerName", containerKey.key)
        }
    }

    override fun sendAnalytics() {
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, provideFireBaseBundle())
    }

    override fun onItemClick(position: Int, album: Album) {
        // ADD keeps this fragment below the detail screen instead of replacing it.
        val addAlbumFragmentTransaction = FragmentConfig.Builder(context)
            .setFragment(AlbumDetailFragment.newInstance(album, containerKey))
            .setTransactionType(TransactionType.ADD)
            .build()
        showFragment(addAlbumFragmentTransaction)
    }

    companion object {
        fun createWithAlbums(albumList: ArrayList<Album>): AlbumReleaseRadarAllFragment {
            // The list travels through ObjectStore under a fixed key, not through fragment
            // arguments, and a later call overwrites it.
            ObjectStore.put("object_store_album_release_radar_key", albumList)
            return AlbumReleaseRadarAllFragment()
        }
    }
}
