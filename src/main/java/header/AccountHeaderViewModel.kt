package header

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.databinding.ObservableField
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.AccountHelper
import app.album.ContentAction
import app.extensions.getAccountHtmlUrl
import app.extensions.getMyAccounts
import capability.CapabilityManager

/**
 * The head of the older account screen (AccountFragmentNew): the signed-in user's name and phone number (again
 * after the user is updated), the premium button of a user without premium (the screen opens the packages) and the
 * menu's campaign page when the menu has one (the screen opens its address). [accountState] is the screen that shows
 * it, as for the promo banner (PromoBannerViewModel): 2, the account screen.
 */
class AccountHeaderViewModel(context: Context?, listener: Listener, val accountState: Int) {

    private var context: Context? = context
    private var listener: Listener? = listener

    val userName = ObservableField<String>()
    val msisdn = ObservableField<String>()

    val premiumVisibility: Int = if (CapabilityManager.instance.isPremium) View.GONE else View.VISIBLE
    val campaignVisibility: Int =
        if (getMyAccounts()?.discoverCampaignPage?.isActive == true) View.VISIBLE else View.GONE

    private val userUpdated = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = showUser()
    }

    init {
        showUser()
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(userUpdated, IntentFilter("ACTION_USER_UPDATED"))
        }
    }

    private fun showUser() {
        val user = AccountHelper.getInstance().getUser()
        userName.set(user?.name.orEmpty())
        msisdn.set(user?.msisdn.orEmpty())
    }

    fun onPremiumClick(view: View) {
        listener?.navigateToPackages(ContentAction.LISTENING)
    }

    fun onCampaignClick(view: View) {
        listener?.navigateToUrl(getAccountHtmlUrl())
    }

    /** Stops following the user and lets go of the screen; called when the screen's view goes. */
    fun dispose() {
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(userUpdated) }
        context = null
        listener = null
    }

    /** What the header asks of its screen. */
    interface Listener {
        fun navigateToPackages(packageNavType: ContentAction)

        fun navigateToUrl(htmlUrl: String)
    }
}
