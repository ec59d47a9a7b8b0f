/*
 * Hosts the account and settings screen as a Compose view and turns each tap on it into
 * navigation. onCreateView builds a ComposeView whose AccountSettingsScreen reads the
 * AccountViewModel and receives a bundle of this fragment's click handlers. Each handler first
 * checks that the fragment, or its activity, is still usable. It then either adds a sub-screen
 * fragment through showFragment or asks MainActivity to open a URL. The view model is restarted by
 * refresh() and by a local broadcast receiver that is registered in onViewCreated and released in
 * onDestroy, so a successful purchase calls start() again.
 */
package com.sysabex.gncplay.account

import android.content.BroadcastReceiver
import com.sysabex.gncplay.util.FizyUtils
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.settings.AccountSettingsScreen
import app.account.settings.CombinedAccountSettingsClicks
import app.extensions.getAccountHtmlUrl
import app.extensions.getMyAccountItems
import app.extensions.getSettingsHtmlUrl
import app.logout.LogoutManager
import app.toast.AppToast
import shortcuts.Shortcuts
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.about.AboutAppFragment
import com.sysabex.gncplay.account.audio.AudioSettingsFragment
import com.sysabex.gncplay.account.model.AccountSettingsMenuItem
import com.sysabex.gncplay.account.model.FamilyType
import com.sysabex.gncplay.account.model.isLoading
import com.sysabex.gncplay.account.playback.PlaybackSettingsFragment
import com.sysabex.gncplay.account.subscriptions.MySubscriptionsFragment
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesFragment
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.help.HelpFragment
import com.sysabex.gncplay.view.fragment.invitefriend.InviteFriendFragment
import com.sysabex.gncplay.view.fragment.profile.edit.EditProfileFragment
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionsFragment
import com.sysabex.model.api.RetrofitAPI
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.theme.ComposeTheme

class AccountSettingsFragment : BaseScreenFragment() {
    /**
     * Set by registerReceiver and cleared by unRegisterReceiver; null means nothing is registered,
     * which makes unRegisterReceiver do nothing.
     */
    private var packageBuyReceiver: BroadcastReceiver? = null

    /**
     * ownerProducer returns this fragment, so the view model is scoped to this fragment and not
     * shared with the activity or a parent. The factory needs a Context, so the property must not
     * be read before the fragment is attached.
     */
    internal val accountSettingsViewModel: AccountViewModel by viewModels(ownerProducer = { this },
        factoryProducer = { AccountViewModel.createFactory(requireContext()) })

    companion object {
        @JvmStatic
        fun newInstance(): AccountSettingsFragment {
            return AccountSettingsFragment()
        }
    }

    /**
     * The context, isAdded and isDetached guard, repeated in most handlers, drops a late click
     * that arrives after the fragment has left its host. Otherwise the audio screen is added with
     * TransactionType.ADD.
     */
    private fun invokeAudioSettings() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        showFragment(
            FragmentConfig.FragmentTransactionBuilder(ctx)
                .setFragment(AudioSettingsFragment())
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    private fun invokeDataSaver() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        showFragment(
            FragmentConfig.FragmentTransactionBuilder(ctx)
                .setFragment(DataSaverFragment())
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * Opens the device-settings URL in the activity instead of pushing a fragment. The unchecked
     * cast requires the host to be MainActivity and throws ClassCastException otherwise.
     */
    private fun invokeDeviceSettings() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        (activity as MainActivity).navigateToUrl(
            getSettingsHtmlUrl(), false
        )
    }

    private fun invokePlaybackSettings() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        showFragment(
            FragmentConfig.FragmentTransactionBuilder(ctx)
                .setFragment(PlaybackSettingsFragment())
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /// CALLBACKS

    internal fun onAccountSettingsMenuItemClick(item: AccountSettingsMenuItem) {
        // Dispatches on the exact, case-sensitive menuGroup string; notificationSettings and any
        // group not listed here are ignored. Only the extra-menu group is resolved further, by
        // menuKey.
        when(item.menuGroup){
            "deviceSettings" -> invokeDeviceSettings()
            "playerSettings" -> invokePlaybackSettings()
            "audioSettings" -> invokeAudioSettings()
            "dataSettings" -> invokeDataSaver()
            "notificationSettings" -> {
                // does nothing now
            }
            "account_settings_extra_menu" -> tryInvokeOtherMenu(item.menuKey)
        }
    }

    internal fun onAllPremiumPlansClick() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        showFragment(
            FragmentConfig.FragmentTransactionBuilder(ctx)
                .setFragment(SubscriptionsFragment())
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    /**
     * Checks the activity rather than the fragment: it must exist, be a MainActivity and be
     * neither finishing nor destroyed. The URL is computed even when the check fails and it goes
     * unused.
     */
    internal fun onCampaignClick() {
        val act = activity
        val url = getAccountHtmlUrl()
        if (act != null && !act.isFinishing && !act.isDestroyed && act is MainActivity) {
            act.navigateToUrl(url, false)
        }
    }

    internal fun onClickUserAgreement() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        // The agreement screen opens only when the remote menu config has an aboutApp entry marked
        // active. If menu, myAccount or aboutApp is missing, or the entry is inactive, the tap
        // does nothing.
        val aboutApp = RetrofitAPI.getInstance().menu?.myAccount?.aboutApp
        if (aboutApp != null && aboutApp.isActive)
            showFragment(
                FragmentConfig.FragmentTransactionBuilder(ctx)
                    .setFragment(AboutAppFragment.create())
                    .setTransactionType(TransactionType.ADD)
                    .build()
            )
    }

    internal fun onCurrentSubsClick() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return
        // While the package state is loading the tap is dropped, so no choice is made before the
        // state is known. Once it has loaded, a state for which isCompleted() is true opens the
        // user's subscriptions, and any other state opens the premium page in MainActivity.
        if(accountSettingsViewModel.packageFlow.value.isLoading()) return

        if (accountSettingsViewModel.packageFlow.value.isCompleted()) {
            showFragment(
                FragmentConfig.FragmentTransactionBuilder(ctx)
                    .setFragment(MySubscriptionsFragment())
                    .setTransactionType(TransactionType.ADD)
                    .build()
            )
        } else {
            val activity = activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                activity.navigateToUrl("app.example/premium", false)
            }
        }
    }

    internal fun onFamilyDuoWarningClick() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        // DUO maps to the DUO variant. FAMILY, and any other membership value, map to FAMILY.
        val type = when (accountSettingsViewModel.membershipFlow.value) {
            FamilyType.DUO -> FamilyPropertiesType.DUO
            FamilyType.FAMILY -> FamilyPropertiesType.FAMILY
            else -> FamilyPropertiesType.FAMILY
        }

        showFragment(
            FragmentConfig.FragmentTransactionBuilder(ctx)
                .setFragment(FamilyPropertiesFragment.newInstance(type, ""))
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    internal fun onHelpClick() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        // HelpFragment opens only when the remote help entry exists and is active; otherwise the
        // tap is ignored.
        val help = RetrofitAPI.getInstance().menu?.myAccount?.help
        if (help != null) {
            if (help.isActive)
                showFragment(
                    FragmentConfig.FragmentTransactionBuilder(ctx)
                        .setFragment(HelpFragment.newInstance(0))
                        .setTransactionType(TransactionType.ADD)
                        .build()
                )
        }
    }

    internal fun onInviteFriendClick() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        showFragment(
            FragmentConfig.FragmentTransactionBuilder(ctx)
                .setFragment(InviteFriendFragment())
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    internal fun onLogoutClick() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        // The confirmation callback checks connectivity when the user confirms, not at tap time.
        // When online it logs out through LogoutManager and then sends the log-out event. When
        // offline nothing is logged out and only the offline toast is shown.
        val dialogHost = requireContext()
        Shortcuts.showLogoutConfirm(dialogHost, {
            if (FizyUtils.isNetworkConnected(context)) {
                LogoutManager.getInstance().logout(context, true)
                AnalyticsManagerV1.sendLogOutEvent()
            } else {
                val toast = AppToast.Builder()
                    .setMessage(getString(R.string.client_offline_message))
                    .build()
                // If this fragment sits inside a DialogFragment, the toast is attached to that
                // dialog. Otherwise it is shown in the activity.
                val parent = parentFragment
                if (parent is DialogFragment) toast.showInDialog(parent.dialog) else toast.showInActivity(activity)
            }
        })
    }

    internal fun onProfileClick() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        showFragment(
            FragmentConfig.FragmentTransactionBuilder(ctx)
                .setFragment(EditProfileFragment())
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }

    // Receiver
    private fun registerReceiver() {
        val ctx = context
        if (ctx == null || !isAdded || isDetached) return

        // Reacts only to ACTION_SERVICE_PURCHASE_SUCCESSFUL and restarts the view model, the same
        // call refresh() makes. The filter below admits only that action, so the check inside is a
        // second guard.
        packageBuyReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (action == "ACTION_SERVICE_PURCHASE_SUCCESSFUL") {
                    accountSettingsViewModel.start()
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("ACTION_SERVICE_PURCHASE_SUCCESSFUL")
        // Registered with LocalBroadcastManager, so only broadcasts sent through the app-local
        // manager reach it. The !! holds because the field is assigned just above.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(packageBuyReceiver!!, filter)
    }


    /**
     * Picks the first account item whose menuKey equals the given key with ignoreCase true; for
     * example, "Gifts" matches an item keyed "gifts".
     */
    private fun tryInvokeOtherMenu(menuKey: String?) {
        val myAccountItems = getMyAccountItems()
        val pair = myAccountItems
            .firstOrNull { it.menuKey.equals(menuKey, true) }
            ?.let { it to it.htmlUrl }

        // A null pair means no item matched. An empty or null htmlUrl also ends here, so no event
        // is sent and no navigation happens.
        if (pair?.first == null || TextUtils.isEmpty(pair.second)) {
            return
        }
        try {
            val activity = activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                // The extra-menu event is sent only when navigation is about to happen, with the
                // matched item.
                AnalyticsManagerV1.sendExtraMenuClickEvent(pair.first)
                activity.navigateToUrl(pair.second, false)
            }
        } catch (e: Exception) {
            // do nothing
        }

    }

    /**
     * Uses requireContext, so it must run while the fragment is attached, as it still is in
     * onDestroy. Clearing the field afterwards makes repeat calls do nothing.
     */
    private fun unRegisterReceiver() {
        if (packageBuyReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(packageBuyReceiver!!)
            packageBuyReceiver = null
        }
    }

    ////////////// BaseScreenFragment ///////////////

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_accout)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    /**
     * Unregisters before super.onDestroy, while requireContext still succeeds.
     */
    override fun onDestroy() {
        unRegisterReceiver()
        super.onDestroy()
    }

    /**
     * Restarts the view model, the same reload the purchase broadcast triggers.
     */
    override fun refresh() {
        accountSettingsViewModel.start()
    }

    /**
     * Reports one title to both the Firebase screen view and AnalyticsManagerV1.
     */
    override fun sendAnalytics() {
        val analyticsTitle = getAnalyticsTitle()
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration is tied to view creation, while release is tied to onDestroy, so the
        // receiver keeps listening after the view is gone until the fragment itself is destroyed.
        registerReceiver()
        sendAnalytics()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
        // follows the fragment's view lifecycle rather than window attachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // remember keeps one click bundle across recompositions, so the screen gets the same
            // handler instances each time instead of new ones.
            val clicks = remember {
                CombinedAccountSettingsClicks(
                    onBackClick = this@AccountSettingsFragment::back,
                    familyDuoWarningClick = this@AccountSettingsFragment::onFamilyDuoWarningClick,
                    profileClick = this@AccountSettingsFragment::onProfileClick,
                    campaignsClick = this@AccountSettingsFragment::onCampaignClick,
                    currentSubsClick = this@AccountSettingsFragment::onCurrentSubsClick,
                    allPremiumPlansClick = this@AccountSettingsFragment::onAllPremiumPlansClick,
                    inviteFriendClick = this@AccountSettingsFragment::onInviteFriendClick,
                    accountSettingsMenuItemClick = this@AccountSettingsFragment::onAccountSettingsMenuItemClick,
                    helpClick = this@AccountSettingsFragment::onHelpClick,
                    userAgreementClick = this@AccountSettingsFragment::onClickUserAgreement,
                    logOutClick = this@AccountSettingsFragment::onLogoutClick,
                )
            }
            ComposeTheme {
                // The screen gets the whole view model and observes its state itself; this
                // fragment reads the same flows only when it handles taps.
                AccountSettingsScreen(
                    combinedViewModel = accountSettingsViewModel,
                    clicks = clicks,
                )
            }
        }
    }

}
