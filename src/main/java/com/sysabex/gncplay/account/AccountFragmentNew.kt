/*
 * An account screen that binds an AccountViewModel and a header view model to its layout, then
 * turns taps on tagged views into actions: confirming logout, opening settings, help,
 * subscription, family or invite screens, showing a share sheet or opening server-supplied URLs.
 * Child screens are pushed through FragmentConfig with ADD transactions. Which help, about and
 * extra entries exist depends on the menu held by RetrofitAPI. A local broadcast reporting a
 * successful purchase makes the view model refresh. The receiver is registered in onViewCreated
 * after the binding exists and is removed in onDestroy.
 */
package com.sysabex.gncplay.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import binding.FragmentAccountNewBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.other.AccountListFragment
import com.sysabex.gncplay.account.settings.OtherSettingsFragment
import com.sysabex.gncplay.account.subscriptions.MySubscriptionsFragment
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesFragment
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.base.menu.data.BaseMenuItem
import com.sysabex.gncplay.base.menu.data.MyAccount
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.help.HelpFragment
import com.sysabex.gncplay.view.fragment.invitefriend.InviteFriendFragment
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import com.sysabex.model.api.RetrofitAPI
import popup.DialogCallbacks
import com.sysabex.gncplay.account.model.FamilyType
import header.AccountHeaderViewModel
import app.album.ContentAction
import app.toast.AppToast
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.logout.LogoutManager
import com.sysabex.gncplay.account.AccountViewModel

/**
 * Acts as the click listener for the menu rows, which onClick tells apart by view tag, and as the
 * listener handed to the header view model.
 */
class AccountFragmentNew : BaseFragment(), View.OnClickListener, AccountHeaderViewModel.Listener {

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException,
     * so every handler here depends on the view having been created.
     */
    lateinit var mBinding: FragmentAccountNewBinding
    /**
     * Holds the registered receiver so unRegisterReceiver can remove that same instance; it is
     * null whenever nothing is registered.
     */
    private var packageBuyReceiver: BroadcastReceiver? = null

    /**
     * Does nothing unless the fragment is attached, so no receiver is created for a fragment that
     * cannot refresh.
     */
    private fun registerReceiver() {
        if (context == null || !isAdded || isDetached) return

        packageBuyReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only this action string is compared, and it must match the one added to the
                // filter below.
                if (intent.action == "ACTION_SERVICE_PURCHASE_SUCCESSFUL") {
                    mBinding?.let { binding ->
                        binding.viewModel?.refresh()
                    }
                }
            }
        }

        // Inside apply, this is the filter, so the receiver is registered for exactly the one
        // action added here. LocalBroadcastManager delivers only broadcasts sent inside this app
        // process.
        IntentFilter().apply {
            addAction("ACTION_SERVICE_PURCHASE_SUCCESSFUL")
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(packageBuyReceiver!!, this)
        }
    }


    /**
     * Called from onDestroy, which comes before onDetach, so requireContext still finds a context
     * at that point.
     */
    private fun unRegisterReceiver() {
        packageBuyReceiver?.let {
            LocalBroadcastManager
                .getInstance(requireContext())
                .unregisterReceiver(it)
            // Clearing the field makes a second call do nothing instead of unregistering again.
            packageBuyReceiver = null
        }
    }

    override fun getAnalyticsTitle(): String {
        // The screen name is read through FizyUtils.getTurkishString rather than the plain
        // getString used for visible text.
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_accout)
    }


    override fun getToolbarOptions(): ToolbarOptions {
        // The menu listeners come from mOptionsMap; onViewCreated puts the refresh entry into it
        // before setToolbar runs.
        return ToolbarOptions.Builder().setTitle(getString(R.string.tabmenu_myAccount)).setBackVisible(false).addMenuItemListeners(mOptionsMap).build()
    }

    /**
     * Shows a confirm dialog. Cancel does nothing; confirm logs out and sends the logout event
     * when FizyUtils reports a connection, otherwise it only shows the offline toast.
     */
    private fun invokeChangeUserClick() {
        if (context == null || !isAdded || isDetached) return

        PopupDialogs.showConfirmDialog(
            context,
            getString(R.string.msg_approve_logout),
            R.string.approve,
            R.string.cancel,
            object : DialogCallbacks.ConfirmCallback {
                override fun onCancel() {}

                override fun onConfirm(input: String) {
                    if (FizyUtils.isOnline(context)) {
                        LogoutManager.getInstance().logout(context, true)
                        AnalyticsManagerV1.sendLogOutEvent()
                    } else {
                        // Without a connection, tell the user they are offline instead of logging out
                        val fragment: Fragment = this@AccountFragmentNew
                        val clientOfflineTitle = R.string.client_offline_title
                        if (fragment.isAdded && !fragment.isDetached) {
                            val offlineMessage = fragment.resources.getString(clientOfflineTitle)
                            if (fragment.isAdded && !fragment.isDetached) {
                                val infoMessage = AppToast.Builder().setMessage(offlineMessage).build()
                                // Inside a dialog fragment the toast goes into that dialog's
                                // window, since one shown on the activity would sit beneath the
                                // dialog.
                                if (fragment.parentFragment is DialogFragment) {
                                    val parentFragment = fragment.parentFragment as DialogFragment
                                    infoMessage.showInDialog(parentFragment.dialog)
                                } else {
                                    infoMessage.show(fragment.requireActivity())
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Adds the other-settings screen on top of this one rather than replacing it.
     */
    private fun invokeOtherSettings() {
        if (context == null || !isAdded || isDetached) return
        val otherSettingsFragment = OtherSettingsFragment()
        val selectedStatusOtherSettingsFragment = FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(otherSettingsFragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        showFragment(selectedStatusOtherSettingsFragment)
    }

    /**
     * Opens the data saver screen with the same ADD transaction used by the other entries.
     */
    private fun invokeDataSaver() {
        if (context == null || !isAdded || isDetached) return
        val otherSettingsFragment = DataSaverFragment()
        val selectedDataSaverStatusFragment = FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(otherSettingsFragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        showFragment(selectedDataSaverStatusFragment)
    }

    /**
     * One title feeds both the Firebase screen view and AnalyticsManagerV1, so both report the
     * same screen name.
     */
    override fun sendAnalytics() {
        val analyticsTitle = getAnalyticsTitle()
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_new, container, false)
        // The view model receives this fragment as its second argument; the receiver, the refresh
        // item and the destroy callbacks all reach it through the binding.
        mBinding.setViewModel(AccountViewModel(requireContext(), this))

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setMiniPlayerPadding(mBinding.contentContainer)

        // The refresh item reloads through the view model and returns false.
        mOptionsMap[R.id.action_refresh] = MenuItem.OnMenuItemClickListener {
            mBinding?.let { viewModel ->
                viewModel.viewModel?.refresh()
            }
            return@OnMenuItemClickListener false
        }

        // The header view model is given this fragment as its listener; it is disposed in
        // onDestroyView.
        val headerViewModel = AccountHeaderViewModel(context, this, 2)
        mBinding.setHeaderViewModel(headerViewModel)

        setToolbar(mBinding.toolbar)

        // Registration follows the binding setup, so a purchase broadcast always finds the view
        // model it refreshes.
        registerReceiver()
        sendAnalytics()
    }

    /**
     * The view's teardown has already run by now, because onDestroyView precedes onDestroy in the
     * fragment lifecycle, so release is reached from both callbacks.
     */
    override fun onDestroy() {
        unRegisterReceiver()

        mBinding?.let { binding ->
            binding.viewModel?.release()
        }
        super.onDestroy()
    }


    /**
     * Disposes the header view model and releases the main one whenever the view is torn down,
     * which can happen without the fragment itself being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        mBinding?.let {
            it.headerViewModel?.dispose()
            it.viewModel?.release()
        }
    }

    private fun invokeHelpClick() {
        if (context == null || !isAdded || isDetached) return

        val menu = RetrofitAPI.getInstance().menu
        // Help opens only when the server menu marks it active; a missing menu, account section or
        // help entry makes the tap do nothing.
        if (menu?.myAccount?.help?.isActive == true) {
            val helpFragment = HelpFragment.newInstance(0)
            val selectedHelpFragment = FragmentConfig.FragmentTransactionBuilder(context)
                    .setFragment(helpFragment)
                    .setTransactionType(TransactionType.ADD)
                    .build()
            showFragment(selectedHelpFragment)
        }
    }

    /**
     * Looks for the first extraMenu entry whose menuKey equals the tag ignoring case, so a tag of
     * "news" matches a key "News". Nothing happens without a match or when that entry's htmlUrl is
     * null or empty.
     */
    private fun tryInvokeOtherMenu(otherKey: String) {
        val menu = RetrofitAPI.getInstance().menu
        var otherItem: Pair<BaseMenuItem, String?>? = null
        if (menu != null) {
            val acc: MyAccount? = menu.myAccount
            val sub: Iterable<BaseMenuItem>? = acc?.extraMenu
            if (sub != null) {
                val findItem = sub.firstOrNull { it.menuKey.equals(otherKey, ignoreCase = true) }
                otherItem = if (findItem != null) Pair(findItem, findItem.htmlUrl) else null
            }
        }

        if (otherItem == null || otherItem.first == null || TextUtils.isEmpty(otherItem.second)) return

        // The URL is opened only in a MainActivity that is neither finishing nor destroyed; any
        // exception from the analytics call or openUrl is caught and dropped, leaving the tap
        // without effect.
        try {
            val activity = activity
            if (activity != null
                    && !activity.isFinishing
                    && !activity.isDestroyed
                    && activity is MainActivity) {
                AnalyticsManagerV1.sendExtraMenuClickEvent(otherItem.first)
                activity.openUrl(otherItem.second, false)
            }
        } catch (e: Exception) {}
    }

    private fun invokePackages() {
        if (context == null || !isAdded || isDetached) return
        // Goes through the overridden navigateToPackages below, which repeats the attachment check
        // before calling the base class.
        navigateToPackages(ContentAction.LISTENING)
    }

    /**
     * Sends the suggest event, then builds a plain-text ACTION_SEND intent whose message embeds
     * the suggest URL from the server menu and shows it through a chooser.
     */
    private fun inviteFriendOldStyle() {
        if (context == null || !isAdded || isDetached) return

        AnalyticsManagerV1.sendSuggestToFriend()

        val menu = RetrofitAPI.getInstance().menu
        val shareUrl = menu?.myAccount?.aboutApp?.suggest?.htmlUrl ?: ""
        val message = getString(R.string.message_share_content, shareUrl)
        val sendIntent = Intent(android.content.Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(sendIntent, getString(R.string.message_share)))
    }

    private fun invokeSuggestClick() {
        if (!isAdded || isDetached || context == null) return
        // When the view model is missing or reports the feature as off, the comparison with true
        // fails and the share-sheet path runs instead.
        if (mBinding.viewModel?.isInviteFriendEnabled() == true) {
            val inviteFriendFragment = InviteFriendFragment()
            val selectedInviteFriendFragment = FragmentConfig.FragmentTransactionBuilder(context)
                    .setFragment(inviteFriendFragment)
                    .setTransactionType(TransactionType.ADD)
                    .build()
            showFragment(selectedInviteFriendFragment)
        } else {
            inviteFriendOldStyle()
        }
    }

    private fun invokeMyPackages() {
        if (context == null || !isAdded || isDetached) return
        val myPackagesFragment = MySubscriptionsFragment()
        val myPackagesNavigationFragment = FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(myPackagesFragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        showFragment(myPackagesNavigationFragment)
    }

    /**
     * Builds the about-app list from the server menu and opens it in AccountListFragment; nothing
     * opens when aboutApp is missing or inactive.
     */
    private fun invokeAboutAppClick() {
        if (context == null || !isAdded || isDetached) return
        val menu = RetrofitAPI.getInstance().menu
        val aboutData = menu?.myAccount?.aboutApp
        if (aboutData == null || !aboutData.isActive) return

        val navigationBuilder = FragmentConfig.FragmentTransactionBuilder(context)
        val title = getString(R.string.about_app)
        val themedContext = requireContext()
        val typedValue = TypedValue()
        // Reads the theme's secondary text color; with resolve set to true, data holds the final
        // color value that every row below uses.
        themedContext.theme.resolveAttribute(R.attr.fizySecondaryTextColor, typedValue, true)
        val textColor = typedValue.data

        // Always holds exactly three slots, in the order version, user agreement and privacy; an
        // absent or inactive entry leaves null in its slot instead of shifting the rest.
        val items = ArrayList<AccountMenuItem?>()

        val versionItem = aboutData.appVersion
        items.add(
                if (versionItem != null && versionItem.isActive) {
                    // The version row shows a fixed string literal as its footer instead of a
                    // value looked up through getMenuFooter.
                    AccountMenuItem(versionItem.menuKey, getMenuTitle(themedContext, versionItem.menuKey) ?: "",
                            "9.4.6", 11, textColor)
                } else {
                    null
                }
        )

        val primaryItem = aboutData.eula
        items.add(
                if (primaryItem != null && primaryItem.isActive) {
                    // Title and footer come from the local key tables; a null menuKey yields null,
                    // which becomes an empty string here.
                    AccountMenuItem(primaryItem.menuKey, getMenuTitle(themedContext, primaryItem.menuKey) ?: "",
                            getMenuFooter(themedContext, primaryItem.menuKey) ?: "", 1, textColor)
                } else {
                    null
                }
        )

        val secondaryItem = aboutData.privacy
        items.add(
                if (secondaryItem != null && secondaryItem.isActive) {
                    AccountMenuItem(secondaryItem.menuKey, getMenuTitle(themedContext, secondaryItem.menuKey) ?: "",
                            getMenuFooter(themedContext, secondaryItem.menuKey) ?: "", 1, textColor)
                } else {
                    null
                }
        )

        // The list is passed on under the non-null element type, including any null slots left
        // above.
        @Suppress("UNCHECKED_CAST")
        val fragment = AccountListFragment.newInstance(title, items as ArrayList<AccountMenuItem>, R.string.firebase_screen_name_account_about)

        val aboutAppFragment = navigationBuilder
                .setFragment(fragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        showFragment(aboutAppFragment)
    }

    /**
     * Maps a server menu key to a localized title. A null key gives null; a key outside the table,
     * for example "unknownKey", gives an empty string.
     */
    private fun getMenuTitle(context: Context, menuKey: String?): String? {
        if (menuKey == null) return null
        return when (menuKey) {
            "changeUser" -> context.getString(R.string.logout_user)
            "suggest" -> context.getString(R.string.suggest_friends)
            "mySubscriptions" -> context.getString(R.string.account_susbscription)
            "checkStorePackages" -> context.getString(R.string.label_check_store)
            "contactUs" -> context.getString(R.string.tabmenu_contactUs)
            "dataSaver" -> context.getString(R.string.data_saver_settings)
            "privacy" -> context.getString(R.string.privacy)
            "faq" -> context.getString(R.string.tab_faq)
            "eula" -> context.getString(R.string.user_agreement)
            "help" -> context.getString(R.string.help)
            "myOfferablePackages" -> context.getString(R.string.account_all_package_for_buy)
            "otherSettings" -> context.getString(R.string.player_settings)
            "appVersion" -> context.getString(R.string.app_version)
            "aboutApp" -> context.getString(R.string.about_app)
            else -> ""
        }
    }

    /**
     * Only five keys have footers. Keys such as "eula" and "privacy" fall to the else branch, so
     * their rows in the about list get an empty footer.
     */
    private fun getMenuFooter(context: Context, menuKey: String?): String? {
        if (menuKey == null) return null
        return when (menuKey) {
            "mySubscriptions" -> context.getString(R.string.active_membership)
            "help" -> context.getString(R.string.help_footer)
            "myOfferablePackages" -> context.getString(R.string.account_all_package_for_buy_footer)
            "otherSettings" -> context.getString(R.string.player_settings_footer)
            "aboutApp" -> context.getString(R.string.about_app_footer)
            else -> ""
        }
    }

    override fun navigateToPackages(packageNavType: ContentAction) {
        // Also guards calls arriving from outside this class, so a detached fragment never
        // navigates.
        if (context == null || !isAdded || isDetached) return
        super.navigateToPackages(packageNavType)
    }


    /**
     * Opens the URL only in a live MainActivity; in any other state the request is ignored.
     */
    override fun navigateToUrl(htmlUrl: String) {
        val activity = activity
        if (activity != null
                && !activity.isFinishing
                && !activity.isDestroyed
                && activity is MainActivity) {
            activity.openUrl(htmlUrl, false)
        }
    }


    private fun invokeFamilyError() {
        if (context == null || !isAdded || isDetached) return

        // Requires the view model bound in onCreateView; a null binding value throws
        // NullPointerException here.
        val viewModel = mBinding.viewModel!!

        // Every family type other than DUO, including one the enum adds later, opens the FAMILY
        // properties screen.
        val familyPropertiesType = when (viewModel.currentFamilyType()) {
            FamilyType.FAMILY -> FamilyPropertiesType.FAMILY
            FamilyType.DUO -> FamilyPropertiesType.DUO
            else -> FamilyPropertiesType.FAMILY
        }

        val familyPropertiesFragment = FamilyPropertiesFragment.newInstance(familyPropertiesType, "")
        val familyPropertiesNavigationFragment = FragmentConfig.FragmentTransactionBuilder(context)
                .setFragment(familyPropertiesFragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        showFragment(familyPropertiesNavigationFragment)
    }


    /**
     * Dispatches on the view's tag. Both "suggest" and "inviteFriendId" lead to
     * invokeSuggestClick, any other String tag is tried as an extra menu key, and a null or
     * non-String tag is ignored.
     */
    override fun onClick(v: View?) {
        val tag = v?.tag
        if (tag == "changeUser") {
            invokeChangeUserClick()
        } else if (tag == "mySubscriptions") {
            invokeMyPackages()
        } else if (tag == "otherSettings") {
            invokeOtherSettings()
        } else if (tag == "dataSaver") {
            invokeDataSaver()
        } else if (tag == "help") {
            invokeHelpClick()
        } else if (tag == "aboutApp") {
            invokeAboutAppClick()
        } else if (tag == "myOfferablePackages") {
            invokePackages()
        } else if (tag == "suggest") {
            invokeSuggestClick()
        } else if (tag == "familyErrorId") {
            invokeFamilyError()
        } else if (tag == "inviteFriendId") {
            invokeSuggestClick()
        } else {
            if (v != null && v.tag is String) {
                tryInvokeOtherMenu(v.tag as String)
            }
        }
    }

    /**
     * getInstance returns a new fragment on each call, with no arguments set.
     */
    companion object {

        @JvmStatic
        fun getInstance(): AccountFragmentNew {
            return AccountFragmentNew()
        }
    }
}
