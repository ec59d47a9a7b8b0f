/*
 * Shows the user's special artist radios and opens a playlist's song list when one is tapped. The
 * data-binding layout is inflated into mBinding first. In onViewCreated, a
 * UserSpecialArtistRadiosViewModel is bound with this fragment as its
 * PlaylistAdapter.PlaylistActionListener and is given the userSpecialArtistRadios request to load.
 * Taps arrive in onItemClick, and onDestroyView releases the view model.
 */
package com.sysabex.gncplay.view.fragment.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.databinding.FragmentUserSpecialArtistRadiosBinding
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PlaylistAdapter
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.viewModel.UserSpecialArtistRadiosViewModel
import com.sysabex.model.Playlist
import com.sysabex.model.api.RetrofitAPI
import java.util.ArrayList
import kotlin.jvm.JvmStatic

class UserSpecialArtistRadiosFragment : BaseFragment(), PlaylistAdapter.PlaylistActionListener {

    companion object {

        @JvmStatic
        fun newInstance(): UserSpecialArtistRadiosFragment {
            return UserSpecialArtistRadiosFragment()
        }
    }

    /**
     * Assigned in onCreateView, so onViewCreated and onDestroyView can rely on it being
     * initialised.
     */
    private lateinit var mBinding: FragmentUserSpecialArtistRadiosBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_special_artist_radios, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Safe call, since the view model is set only in onViewCreated and may be absent if that
        // step did not run.
        mBinding.viewModel?.release()
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun sendAnalytics() {

    }

    override fun onShowAllClick(playlistList: ArrayList<Playlist>) {

    }

    override fun onItemClick(playlist: Playlist) {
        val transition = FragmentConfig.Builder(context)
        // Only the playlist id is handed to the detail fragment, which is shown through
        // BaseFragment.showFragment with an ADD transaction type.
        transition.setFragment(NewSongListDetailFragment.getInstance(playlist.id))
        transition.setTransactionType(TransactionType.ADD)
        showFragment(transition.build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this fragment as the listener is what routes the view model's item actions back
        // to onItemClick and onShowAllClick.
        mBinding.viewModel = UserSpecialArtistRadiosViewModel(context, this)
        // The request is taken from the shared Retrofit service as a property and handed to
        // getDataFromArr, which performs the load; the !! below cannot fail because viewModel was
        // assigned just above.
        val callback = RetrofitAPI.getInstance().service.userSpecialArtistRadios
        mBinding.viewModel!!.getDataFromArr(callback)

    }
}
