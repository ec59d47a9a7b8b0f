/*
 * Shows albums through a data-bound AlbumReleaseRadarViewModel and opens an album's detail screen
 * when one is tapped. onCreateView inflates the binding, onViewCreated builds the view model with
 * this fragment as its item listener and asks it to load, and onDestroyView releases it, so the
 * binding must exist before the view model is set on it.
 */
package com.sysabex.gncplay.view.fragment.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.content.ContentFilter
import com.sysabex.gncplay.databinding.AlbumReleaseRadarBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.viewModel.AlbumReleaseRadarViewModel
import com.sysabex.model.Album

class AlbumReleaseRadarFragment : BaseFragment(), BaseRecyclerAdapter.ItemListener<Album> {

    companion object {
        @JvmStatic
        fun newInstance(): AlbumReleaseRadarFragment {
            return AlbumReleaseRadarFragment()
        }
    }

    private lateinit var mBinding: AlbumReleaseRadarBinding

    override fun sendAnalytics() {
    }

    /**
     * Albums the content filter flags are ignored; any other album opens AlbumDetailFragment with
     * the ADD transaction type.
     */
    override fun onItemClick(position: Int, album: Album) {
        if (ContentFilter.isFiltered(album)) {
            return
        }

        FragmentConfig.Builder(context)
                .setFragment(AlbumDetailFragment.newInstance(album))
                .setTransactionType(TransactionType.ADD)
                .build().run { showFragment(this) }
    }

    /**
     * Show-all taps do nothing on this screen.
     */
    override fun onShowAllClick(albums: ArrayList<Album>?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_album_release_radar, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this fragment as listener routes item taps back to onItemClick; a new view model
        // is made on each view creation, matching the release in onDestroyView.
        mBinding.viewModel = AlbumReleaseRadarViewModel(requireContext(), this)
        mBinding.viewModel!!.loadAlbums()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.viewModel?.release()
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }
}
