/*
 * Hosts the invite-a-friend screen as a Compose view inside a fragment, turning the screen's
 * callbacks into sharing, clipboard copying, in-app navigation and an OTP bottom sheet. The
 * fragment-scoped view model supplies the screen's data, and the mini-player padding flow sets the
 * screen's bottom padding. A local broadcast receiver is registered in onViewCreated and
 * unregistered in onDestroyView, so it listens only while the view exists. Screen analytics send
 * one title to both sendFirebaseScreenView and AnalyticsManagerV1.
 */
package com.sysabex.gncplay.view.fragment.invitefriend

import com.sysabex.gncplay.util.FizyUtils


import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.LegacyUtils
import app.extensions.buildInviteMessage
import app.extensions.getInviteFriendPageUrl
import app.extensions.getInviteFriendShareUrl
import app.extensions.unregisterReceiverSafely
import app.language.LanguageUtils
import app.subscription.otp.OtpBottomSheetFragment
import app.toast.AppToast
import app.account.UserListChecker
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.ShareUrlItem
import invitefriend.InviteFriendScreen
import com.sysabex.gncplay.transition.ToolbarOptions
import app.theme.ComposeTheme
import share.FizyShareDialog

class InviteFriendFragment : BaseScreenFragment() {
    /**
     * Built through the view model's own factory and scoped to this fragment, so the screen and
     * the broadcast receiver share one instance.
     */
    private val viewModel: InviteFriendViewModel by viewModels { InviteFriendViewModel.createFactory() }

    private fun onInviteFriendClick(inviteCode: String) {
        // The share link comes from a URL template filled with the user list checker and the
        // current supported language.
        val shareUrl = LegacyUtils.fillTemplate(
            UserListChecker.getInstance(),
            LanguageUtils.getSupportedLanguage(),
            getInviteFriendShareUrl()
        )
        val inviteMessage = buildInviteMessage(inviteCode, shareUrl)

        // Clicks are ignored if the fragment has lost its context or is detached, or if either the
        // link or the message came out empty.
        if (context != null && isAdded && !isDetached && shareUrl.isNotEmpty() && inviteMessage.isNotEmpty()) {
            val shareUrlItem = ShareUrlItem(
                url = inviteMessage,
                shareHeroIcon = R.drawable.icon_invite_friend_gift,
                shareHeroTitleText = getString(R.string.invite_friend_share_title),
                shareHeroSubtitleText = getString(R.string.my_subscriptions_plan_share_sub_title),
            )

            // The full invite message, not the bare link, goes in the url field, so the share
            // dialog shares the whole text.
            val options = MoreOptionsData(shareUrlItem = shareUrlItem, action = FizyShareDialog.SHARE_INVITE_URL)
            val dialog = FizyShareDialog.create(options)
            // The dialog is shown on the activity's fragment manager rather than this fragment's
            // child manager.
            dialog.show(requireActivity().supportFragmentManager)
        }
    }

    private fun onCopyCodeClick(inviteCode: String) {
        val clipboardManager =
            ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        val clipData = ClipData.newPlainText("fizy invite link", inviteCode)
        // With no clipboard service nothing is copied and no toast is shown.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData)
            val message = getString(R.string.invite_friend_code_copied)
            if (isAdded && !isDetached) {
                val appToast = AppToast.Builder()
                    .setMessage(message)
                    .build()
                val parent = parentFragment
                // When this fragment sits inside a DialogFragment, the toast goes into that dialog
                // instead of the activity underneath it.
                if (parent is DialogFragment) {
                    val dialog = parent.dialog
                    appToast.showInDialog(dialog)
                } else {
                    val fragmentActivity = requireActivity()
                    appToast.showInActivity(fragmentActivity)
                }
            }
        }
    }

    private fun onEnterCodeClick() {
        val pageUrl = getInviteFriendPageUrl()
        if (context != null && isAdded && !isDetached && pageUrl.isNotEmpty()) {
            val parent = mActivity
            // Navigation happens only when the host is a MainActivity; any other host leaves the
            // click with no effect.
            val mainActivity = if (
                parent is MainActivity
            ) parent
            else null
            mainActivity?.apply {
                navigateToUrl(pageUrl, false)
            }
        }
    }

    private fun onCompleteMissingInfoClick() {
        showDialogFragment(OtpBottomSheetFragment(), "otpBottomSheetFragment")
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun getAnalyticsTitle(): String {
            return FizyUtils.getTurkishString(R.string.firebase_screen_name_invite_friend_main)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // The composition is disposed with the view tree's lifecycle, so it follows the
            // fragment's view and not the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // Collecting the count as state recomposes the screen whenever the mini-player
                    // padding changes.
                    val screenBottomPadding = miniPlayerPaddingController.getCount().collectAsState().value
                    InviteFriendScreen(
                        viewModel = viewModel,
                        onBackClick = { back() },
                        onCopyCodeClick = { onCopyCodeClick(it) },
                        onInviteFriendClick = { onInviteFriendClick(it) },
                        onEnterCodeClick = { onEnterCodeClick() },
                        onCompleteMissingInfoClick = { onCompleteMissingInfoClick() },
                        bottomPadding = screenBottomPadding
                    )
                }
            }
        }
    }

    override fun sendAnalytics() {
        // One title is read once and sent to both analytics paths so they report the same screen
        // name.
        val title = analyticsTitle
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }

    // Reloads the invite data once a phone number has been added
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fragment = this@InviteFriendFragment
            // Broadcasts that arrive after the fragment has lost its context or detached, or that
            // carry no action, are dropped.
            if (fragment.context != null && isAdded && !fragment.isDetached && intent.action != null) {
                if (intent.action == "ACTION_SERVICE_MSISDN_ADDED") {
                    viewModel.loadInviteData()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onViewCreated, so a recreated view does not leave a second
        // live registration behind.
        unregisterReceiverSafely(context, mReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requireContext = this.requireContext()
        // The receiver goes through LocalBroadcastManager, so only broadcasts sent in this process
        // with this exact action reach it.
        LocalBroadcastManager
            .getInstance(requireContext)
            .registerReceiver(mReceiver, IntentFilter("ACTION_SERVICE_MSISDN_ADDED"))
    }

    companion object {}
}
