/*
 * Shows a user's profile as a Compose screen, with this fragment supplying the click handlers and
 * a view model keyed by a user id. newInstance stores the id in the arguments bundle, the lazy
 * userId reads it back, and the view model factory receives it. For the current user only, a local
 * broadcast receiver is registered when the view is created and removed when it is destroyed, so
 * profile or playlist changes made elsewhere reload the data. Taps on real playlists open a detail
 * screen or a share sheet, and placeholder playlists are ignored.
 */
package com.sysabex.gncplay.view.fragment.profile.main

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

import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.ServiceAction
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.gncplay.view.fragment.profile.edit.EditProfileFragment
import com.sysabex.gncplay.wrapper.ShareWrapper
import com.sysabex.model.Playlist

import app.extensions.isFakePlaylist
import app.extensions.unregisterReceiverSafely
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.profile2.ProfileScreen
import share.FizyShareDialog
import app.theme.ComposeTheme
import app.account.UserListChecker

class ProfileFragmentNew : BaseScreenFragment() {

    /**
     * Read once from the arguments. A fragment built without newInstance has no id here, so the
     * fallback is used.
     */
    val userId: String by lazy {
        this.arguments?.getString(KEY_ARG_USER_ID) ?: ""
    }
    /**
     * The factory reads userId on first use of viewModel, so the arguments must already be set by
     * then. Only the application context is passed in, not the fragment's own.
     */
    private val viewModel: ProfileMainViewModel by viewModels(factoryProducer = {
        ProfileMainViewModel.factory(userId, requireContext().applicationContext)
    })

    //region Creation
    companion object {
        private const val KEY_ARG_USER_ID = "userId"

        fun newInstance(userId: String): ProfileFragmentNew {
            val f = ProfileFragmentNew()
            val arg = Bundle()
            arg.putString(KEY_ARG_USER_ID, userId)
            f.arguments = arg
            return f
        }

        @JvmStatic
        fun createSelf(): ProfileFragmentNew {
            // Opens the signed-in user's own profile by taking the id from UserListChecker.
            return newInstance(
                UserListChecker.getInstance().getUserId()
            )
        }
    }

    //endregion

    //region interaction - user
    fun editProfile() {
        // can only edit current user's profile
        if (viewModel.isCurrentUser()) {
            // An ADD transaction leaves this profile underneath the edit screen.
            showFragment(
                FragmentConfig.Builder(this.context)
                    .setFragment(EditProfileFragment())
                    .setTransactionType(TransactionType.ADD)
                    .build()
            )
        }
    }

    fun playlistItemClick(playlist: Playlist) {
        // Placeholder playlists have no id worth opening, so the tap does nothing.
        if (playlist.isFakePlaylist()) {
            return
        }

        showFragment(
            FragmentConfig.Builder(this.context)
                .setFragment(NewSongListDetailFragment.getInstance(playlist.id))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    fun playlistMoreClick(playlist: Playlist) {
    }

    fun sharePlaylist(playlist: Playlist) {
        if (playlist.isFakePlaylist()) {
            return
        }

        // share wrapper
        val shareWrapper = ShareWrapper(
            playlist.id,
            playlist.mobileImageUrl,
            playlist.name ?: playlist.description,
            "Playlist by " + playlist.user?.username
        )

        // more icon data
        val data = MoreOptionsData(FizyShareDialog.SHARE_PLAYLIST, shareWrapper = shareWrapper, playlist = playlist)

        // more_icon_sheet
        val moreOptionsBottomSheet = FizyShareDialog.create(data)
        // The child fragment manager ties the share sheet to this fragment's lifecycle.
        moreOptionsBottomSheet.show(this.childFragmentManager)
    }

    //endregion

    //region implementation - broadcastReceiver
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast can arrive after the view or fragment is gone. These checks keep the
            // view model from being touched while the fragment is detached.
            if (this@ProfileFragmentNew.context == null) {
                return
            }
            if (!isAdded || isDetached) {
                return
            }

            // Only the two actions registered in onViewCreated reach here. A user update reloads
            // the whole profile, while the playlist action refreshes only the playlists.
            when (intent.action) {
                "ACTION_USER_UPDATED" -> {
                    viewModel.loadProfile()
                }
                ServiceAction.UpdateProfilePlaylistsAction.actionName -> {
                    // update playlists
                    viewModel.refreshPlaylists()
                }
            }
        }
    }
    //endregion

    //region implementation - BaseScreenFragment
    override fun getAnalyticsTitle(): String {
        // The screen name comes from a string resource through FizyUtils.getTurkishString, so it
        // does not follow the device language.
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_profile)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is released with the view's lifecycle rather than the fragment's,
            // matching the receiver's pairing in onViewCreated and onDestroyView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ComposeTheme {
                    // Handlers are passed as method references. onLikeClick is wired to
                    // playlistMoreClick.
                    ProfileScreen(
                        viewModel = viewModel,
                        editProfileClick = ::editProfile,
                        onBackClick = ::back,
                        onShareClick = ::sharePlaylist,
                        onLikeClick = ::playlistMoreClick,
                        onPlaylistClick = ::playlistItemClick,
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unregister broadcastReceiver
        if (viewModel.isCurrentUser()) {
            // This uses the same isCurrentUser test as registration, so the receiver is only
            // removed when it was added. The two checks must stay in agreement.
            unregisterReceiverSafely(context, mReceiver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // event receiver only for current user
        if (viewModel.isCurrentUser()) {
            // register profile update event
            IntentFilter().apply {
                addAction("ACTION_USER_UPDATED")
                addAction(ServiceAction.UpdateProfilePlaylistsAction.actionName)
            }.also {
                // LocalBroadcastManager only delivers in-process broadcasts. The registration
                // lasts until onDestroyView removes it.
                LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(mReceiver, it)
            }
        }

        // This runs on every view creation, so returning from the back stack sends the screen view
        // again.
        sendAnalytics()
    }

    override fun sendAnalytics() {
        val title = getAnalyticsTitle()

        sendFirebaseScreenView(title)
        // The same title goes to both Firebase and AnalyticsManagerV1.
        AnalyticsManagerV1.sendScreenName(title, null)
    }
    //endregion
}
