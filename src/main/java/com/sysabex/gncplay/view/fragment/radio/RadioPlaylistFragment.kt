/*
 * Shows a list of radio playlists and opens a playlist's song list when one is tapped.
 * onCreateView inflates the data-binding layout into mBinding. onViewCreated then attaches a
 * PlaylistCarousel view model and hands it the radio-playlist request. onDestroyView releases that
 * view model, and taps come back through onItemClick.
 */
package com.sysabex.gncplay.view.fragment.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.databinding.FragmentRadioPlaylistBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import playlistadapter.PlaylistAdapter
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import app.album.PlaylistCarousel
import com.sysabex.model.Playlist
import com.sysabex.model.api.RetrofitAPI
import kotlin.jvm.JvmStatic

class RadioPlaylistFragment : BaseFragment(), PlaylistAdapter.OnItemClickListener {

    companion object {

        @JvmStatic
        fun newInstance(): RadioPlaylistFragment {
            return RadioPlaylistFragment()
        }
    }

    /**
     * Assigned in onCreateView and read by the later lifecycle methods, so nothing may touch it
     * before the view is inflated.
     */
    private lateinit var mBinding: FragmentRadioPlaylistBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_radio_playlist, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Safe call because viewModel is only assigned in onViewCreated and may still be null.
        mBinding.viewModel?.release()
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun sendAnalytics() {

    }

    fun onShowAllClick(playlistList: java.util.ArrayList<Playlist>) {

    }

    override fun onItemClick(playlist: Playlist) {
        val fTransition = FragmentConfig.Builder(context)
        // The detail screen is chosen only by the tapped playlist's id.
        fTransition.setFragment(NewSongListDetailFragment.getInstance(playlist.id))
        fTransition.setTransactionType(TransactionType.ADD)
        showFragment(fTransition.build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is passed as the PlaylistAdapter.OnItemClickListener, which links the view
        // model's items to onItemClick.
        mBinding.viewModel = PlaylistCarousel(context, this)

        // The request comes from the shared Retrofit service with fixed arguments 1 and 50, and
        // the view model does the fetching.
        val callback = RetrofitAPI.getInstance().service.getRadioPlaylist(1, 50)
        mBinding.viewModel!!.fetchPlaylists(callback)

    }
}
