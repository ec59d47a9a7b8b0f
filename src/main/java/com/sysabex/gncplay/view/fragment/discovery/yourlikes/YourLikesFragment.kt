/*
 * Shows the user's liked playlists in a Compose screen backed by LikesViewModel and navigates from
 * them to detail screens. The view model is created lazily with this fragment's containerKey.key,
 * and both the screen and loadData use it. While the view exists, a local broadcast receiver
 * listens for the "new_onboarding_completed" action and reloads the data. The receiver is
 * registered in onViewCreated and unregistered in onDestroyView, and the field is cleared in
 * onDestroy, which runs after onDestroyView. Tapping a playlist opens NewSongListDetailFragment,
 * and the show-all action opens HomePageAllDetailFragment with every listed playlist.
 */
package com.sysabex.gncplay.view.fragment.discovery.yourlikes

import com.sysabex.gncplay.util.FizyUtils


import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import playlistadapter.PlaylistAdapter

import theme.ComposeHost

import likesscreen.YourLikesScreen

import com.sysabex.gncplay.R
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.discovery.HomePageAllDetailFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstant
import com.sysabex.model.api.ContainerConstants

import likes.LikesViewModel

import discovery.compose.FizySectionItem

import app.extensions.isFakePlaylist

class YourLikesFragment : BaseFragment(), PlaylistAdapter.OnItemClickListener {

    companion object {

        @JvmStatic
        fun create(): YourLikesFragment {
            return YourLikesFragment()
        }
    }

    override fun getContainerKey(): ContainerConstant = ContainerConstants.YOUR_LIKES

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(receivedContext: Context?, intent: Intent?) {
            // Skips the reload when the fragment has lost its host or is detached, so the view
            // model is not asked to load for a screen that is gone.
            if (context != null && isAdded && !isDetached) {
                loadData()
            }
        }
    }

    /**
     * Created on first access, so the factory and its requireContext call run only once the
     * fragment is attached, and the instance is kept in the fragment's ViewModelStore.
     */
    val viewModel by viewModels<LikesViewModel>(
        factoryProducer = { LikesViewModel.factory(requireContext(), containerKey.key) }
    )

    fun loadData() {
        viewModel.loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    YourLikesScreen(
                        viewModel,
                        onClickSectionItem,
                        onClickSectionShowAll
                    )
                }
            }
        }
    }

    private val onClickSectionItem: (sectionItem: FizySectionItem<*>) -> Unit = {
        val sectionItemIndexable = it.item

        when (sectionItemIndexable) {
            is Playlist -> {
                // Placeholder playlists are ignored; only other playlists open a detail screen.
                if (!sectionItemIndexable.isFakePlaylist()) {
                    val navigateTo = NewSongListDetailFragment.createForPlaylistInContainer(
                        sectionItemIndexable.id,
                        containerKey.key
                    )

                    showFragment(
                        FragmentConfig.Builder(context)
                            .setFragment(navigateTo)
                            .setTransactionType(TransactionType.ADD)
                            .build()
                    )
                }
            }
        }
    }

    private val onClickSectionShowAll: (sectionItems: List<FizySectionItem<*>>) -> Unit =
        {
            val items = mutableListOf<Playlist>()
            for (item in it) {
                // Every item passed to show-all must hold a Playlist, since any other type makes
                // this cast throw ClassCastException.
                items.add(item.item as Playlist)
            }
            val data = viewModel.count()

            val navigateTo = HomePageAllDetailFragment.newInstance(
                resources.getString(R.string.title_your_likes),
                FizyUtils.getTurkishString(R.string.firebase_screen_your_likes),
                data,
                ArrayList(items),
                4,
                containerKey
            )

            showFragment(
                FragmentConfig.Builder(context)
                    .setFragment(navigateTo)
                    .setTransactionType(TransactionType.ADD)
                    .build()
            )
        }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the receiver reference after onDestroyView has already unregistered it.
        receiver = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must run before onDestroy clears the receiver. The fragment lifecycle makes sure of
        // that, since onDestroyView always comes before onDestroy, and the next onViewCreated
        // registers it again.
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(receiver!!)
    }

    override fun onItemClick(playlist: Playlist) {

    }

    fun onShowAllClick(allPlaylist: ArrayList<Playlist>) {

    }

    override fun sendAnalytics() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val intentFilter = IntentFilter("new_onboarding_completed")
        // Registered once per view and paired with the unregistration in onDestroyView, so a
        // fragment that gets its view back after a back-stack return registers again.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver!!, intentFilter)
    }
}
