/*
 * Shows the playlist list loaded from getForYouList: onCreateView inflates the binding, and
 * onViewCreated sets a ListViewModel with this fragment as its listener and loads the call into
 * it. Item taps open a NewSongListDetailFragment through showFragment. Teardown is split across
 * two lifecycle callbacks: onDestroyView releases the view model while the binding still holds it,
 * and onDestroy cancels any stored playlist request. The show-all callback does nothing here.
 */
package com.sysabex.gncplay.view.fragment.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.databinding.FragmentSpecialForYouBinding
import com.sysabex.gncplay.content.ContentFilter
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PlaylistAdapter
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.viewModel.ListViewModel
import com.sysabex.model.Playlist
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import retrofit2.Call

class SpecialForYouListFragment : BaseFragment(), PlaylistAdapter.PlaylistActionListener {
    private lateinit var mBinding: FragmentSpecialForYouBinding
    /**
     * Checked in onDestroy, and cancelled there only when it is non-null.
     */
    private var playlistInfo: Call<ApiResponse<Playlist>>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_special_for_you_playlist,
            container,
            false
        )
        return mBinding.root
    }

    override fun sendAnalytics() {

    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling a Retrofit Call aborts its request if the request is still in flight.
        if (playlistInfo != null) playlistInfo!!.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onDestroyView runs before onDestroy, and the binding field outlives the view, so the
        // view model can still be reached and released here; the null check covers a view
        // destroyed before onViewCreated set it.
        if (mBinding.viewModel != null) mBinding.viewModel!!.release()
    }

    override fun onItemClick(playlist: Playlist) {
        // Playlists that ContentFilter flags stop here without opening any screen.
        if (ContentFilter.isFiltered(playlist)) {
            return
        }
        val builder = FragmentConfig.Builder(context)
        builder.setFragment(NewSongListDetailFragment.create(playlist.id))
        builder.setTransactionType(TransactionType.ADD)
        showFragment(builder.build())
    }

    override fun onShowAllClick(playlistList: ArrayList<Playlist>) {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.viewModel = ListViewModel(
            context, this, 20,
            ListViewModel.ListViewModelConfig(true)
        )
        val call = RetrofitAPI.getInstance().service
            .getForYouList(1, 100)
        mBinding.viewModel!!.load(call)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SpecialForYouListFragment {
            return SpecialForYouListFragment()
        }
    }
}
