/*
 * Lists the user's liked playlists through a ListViewModel and reloads them whenever a local
 * "new_onboarding_completed" broadcast arrives. onViewCreated binds the view model, fetches the
 * first page and registers the receiver. onDestroyView unregisters the receiver and onDestroy
 * drops it, which relies on that lifecycle order. Playlist clicks add a detail fragment unless
 * ContentFilter rejects the playlist. The show-all action adds HomePageAllDetailFragment with the
 * loaded list and the total page count.
 */
package com.sysabex.gncplay.view.fragment.discovery

import com.sysabex.gncplay.util.FizyUtils


import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.databinding.FragmentYourLikesBinding
import com.sysabex.gncplay.content.ContentFilter
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PlaylistAdapter
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.viewModel.ListViewModel
import com.sysabex.model.Playlist
import com.sysabex.model.api.RetrofitAPI
import java.util.ArrayList

class YourLikesFragment : BaseFragment(), PlaylistAdapter.PlaylistActionListener {

    private lateinit var mBinding: FragmentYourLikesBinding


    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The broadcast can arrive while the fragment is detached or before its binding
            // exists. loadData dereferences the binding and its view model, so it is only called
            // when all of these checks pass.
            if (this@YourLikesFragment.context != null && isAdded && !isDetached && this@YourLikesFragment::mBinding.isInitialized) {
                loadData()
            }
        }
    }

    /**
     * Requests page 1 with 50 items. The !! throws if called before onViewCreated has set the view
     * model.
     */
    fun loadData() {
        val call = RetrofitAPI.getInstance().service.getYourLikesPlayList(1, 50)
        mBinding.viewModel!!.fetchPlaylists(call)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_your_likes, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroyView runs before onDestroy, so the receiver is already unregistered when it is
        // cleared here. The !! in onDestroyView and onViewCreated relies on that order.
        receiver = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver!!)
    }

    override fun onItemClick(playlist: Playlist) {
        // Filtered playlists open nothing.
        if (ContentFilter.isFiltered(playlist)) {
            return
        }
        val transition = FragmentConfig.Builder(context)
                .setFragment(NewSongListDetailFragment.create(playlist.id))
                .setTransactionType(TransactionType.ADD)
                .build()
        showFragment(transition)
    }

    override fun onShowAllClick(allPlaylist: ArrayList<Playlist>) {
        // Both !! throw if the view model or its page count is still null, for example before any
        // response has arrived.
        val totalPageNumber = mBinding.viewModel!!.page?.numOfPages!!
        val fragment = HomePageAllDetailFragment.create(resources.getString(R.string.title_your_likes), FizyUtils.getTurkishString(R.string.firebase_screen_your_likes), totalPageNumber, allPlaylist, 4)
        val transition = FragmentConfig.Builder(context)
                .setFragment(fragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        showFragment(transition)
    }

    override fun sendAnalytics() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before loadData below and before the receiver can trigger a
        // reload. Passing this fragment as the listener routes clicks and show-all back here.
        mBinding.viewModel = ListViewModel(context, this, 20, ListViewModel.ListViewModelConfig(true))

        loadData()

        // Registered once per view creation and matched by the unregister in onDestroyView, so a
        // recreated view does not register the receiver twice.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver!!, IntentFilter("new_onboarding_completed"))
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    companion object {
        @JvmStatic
        fun newInstance(): YourLikesFragment = YourLikesFragment()
    }
}
