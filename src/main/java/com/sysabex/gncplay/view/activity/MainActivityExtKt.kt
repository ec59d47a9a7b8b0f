/*
 * Extension functions that wire MainActivity to its collectors and screen actions. Capability
 * flows and network state are collected in the activity's lifecycleScope, and store purchase
 * results are observed with the activity as lifecycle owner. Each result is handed on to a
 * callback, the view model or backend validation. Most UI actions first return early when the
 * activity is finishing or destroyed, so nothing is shown on a dead screen. The upsell dialog is
 * shared by its "premium_upsell" tag between showPremiumUpsell and dismissPremiumUpsell, and a
 * validated purchase reloads capabilities and broadcasts locally so other screens refresh.
 */
package com.sysabex.gncplay.view.activity

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import capability.CapabilityManager
import com.obsalio.Obsalio
import com.obsalio.data.NotificationPermissionStatus
import com.sysabex.gncplay.account.playback.PlaybackSettingsFragment
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesFragment
import com.sysabex.gncplay.account.subscriptions.family.welcome.FamilyInviteProperties
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.base.PromotionEvent
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.discovery.MoodsFragment
import com.sysabex.model.Radio
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.media.AppLog
import app.navigation.FragmentConfig.FragmentTransactionBuilder
import com.sysabex.gncplay.transition.TransactionType
import network.NetworkMonitor
import network.ConnectionState
import network.NetworkUtils
import app.subscription.offerpopup.OfferPackageFragment
import app.audiobook2.PlayerLockManager
import popup2.PopupDialog
import app.toast.AppToast
import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.billing.BillingClientManager
import com.android.billingclient.api.Purchase
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.model.UserListeningPackageView
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import popup.CustomPopupDialog
import retrofit2.Call
import retrofit2.Response

/**
 * Collects the all-radios capability flow while lifecycleScope lives, which is until the activity
 * is destroyed. An upstream error is logged by catch and ends the flow, so the callback gets
 * nothing more after it.
 */
fun MainActivity.observeCapabilities(function: (t: FeatureCapability) -> Unit) {

    lifecycleScope.launch {
        CapabilityManager.instance.getAllRadiosFlow()
            .catch { AppLog.logThrowable(it) }
            .collect {
                function.invoke(it)
            }
    }
}

fun MainActivity.resetLaunchIntent() {
    // Empties the extras, action, data and flags of the current intent, so a launch intent already
    // handled is not acted on again when the intent is read later.
    intent?.replaceExtras(Bundle())
    intent?.action = ""
    intent?.data = null
    intent?.flags = 0
}

fun MainActivity.handlePendingExit() {
    // The popup shows only while the player lock is held; otherwise the call does nothing.
    if (PlayerLockManager.isLocked) {
        showCustomPopup()
    }
}

fun MainActivity.dispatchBannerClick(action: NavigationAction?) {
    if (isFinishing || isDestroyed) return

    // Looks up whatever fragment now sits in the main container, which may be null.
    val currentFragment = supportFragmentManager
        .findFragmentById(fragmentContainer.id)

    // The click is forwarded only when that fragment is an added, non-detached MoodsFragment with
    // a context and the action is BannerClick. Any other fragment or action is ignored.
    if (currentFragment != null &&
        currentFragment.context != null &&
        currentFragment.isAdded &&
        currentFragment.isDetached.not() &&
        currentFragment is MoodsFragment &&
        action == NavigationAction.BannerClick
    ) {
        currentFragment.onBannerClick()
    }
}

fun MainActivity.isNewUserIntent(): Boolean {
    // A missing intent, missing extras or missing key all give false.
    return intent?.extras?.getBoolean("isNewUser") ?: false
}


fun MainActivity.observeSecondCapabilities(function: (t: FeatureCapability) -> Unit) {
    lifecycleScope.launch {

        // Same pattern as observeCapabilities, but for the welcome flow; errors are logged and end
        // collection.
        CapabilityManager.instance.getWelcomeFlow()
            .catch { AppLog.logThrowable(it) }
            .collect {
                function.invoke(it)
            }
    }
}

fun MainActivity.collectSharedFlow() {
    lifecycleScope.launch {
        // Every state updates the view model with the current network type and an offline flag:
        // false only for STATE_ONLINE, true for both offline states.
        NetworkMonitor.Instance.stateFlow.collect { state ->
            when (state) {
                ConnectionState.STATE_ONLINE ->
                    viewModel.updateNetworkState(NetworkUtils.getNetworkType(viewModel.context), false)

                // Unreachable servers put the app in its offline mode too.
                ConnectionState.STATE_OFFLINE, ConnectionState.STATE_FIZY_OFFLINE ->
                    viewModel.updateNetworkState(NetworkUtils.getNetworkType(viewModel.context), true)
            }
        }
    }
}

fun MainActivity.hideAfterDelay() {
    lifecycleScope.launch {
        // Runs 100 ms later and skips the request if the activity began finishing meanwhile. If
        // the activity is destroyed first, the scope cancels the delay.
        delay(100)
        if (!isFinishing) requestExpandBottomSheet(true)
    }
}

fun MainActivity.attachBottomSheetLayoutListener() {
    // Each call registers a new BottomSheetLayoutListener, and nothing here removes it, so two
    // calls register two listeners.
    mBinding.rlBottomSheet.addOnLayoutChangeListener(BottomSheetLayoutListener(this))
}

fun playRadioList(activity: Activity?, radio: Radio?, list: List<Radio>?) {
    if (activity == null || activity.isFinishing || activity.isDestroyed) return
    // Only a live MainActivity plays. toList gives playRadio its own copy of the caller's list,
    // and a null list becomes an empty one.
    if (activity is MainActivity) {
        activity.playRadio(radio, list?.toList() ?: emptyList<Radio>(), null, "")
    }
}

fun MainActivity.observeThirdCapabilities(function: (t: FeatureCapability) -> Unit) {
    lifecycleScope.launch {
        // Third copy of the same pattern, for the premium tab flow.
        CapabilityManager.instance.getPremiumTabFlow()
            .catch { AppLog.logThrowable(it) }
            .collect {
                function.invoke(it)
            }
    }
}

fun MainActivity.showFamilyProperties(familyInviteProperties: FamilyInviteProperties) {
    if (!isFinishing && !isDestroyed) {
        // Adds the family properties screen on top of the current one with TransactionType.ADD,
        // passing the invite's type and token.
        showFragment(
            FragmentTransactionBuilder(this)
                .setFragment(
                    FamilyPropertiesFragment.newInstance(
                        familyInviteProperties.type,
                        "",
                        familyInviteProperties.inviteToken
                    )
                )
                .setTransactionType(TransactionType.ADD)
                .build()
        )
    }
}

fun MainActivity.dismissPremiumUpsell() {
    if (isFinishing || isDestroyed) return
    // Nothing runs once the fragment manager has saved its state or been destroyed.
    if (supportFragmentManager.isStateSaved || supportFragmentManager.isDestroyed) return

    val fragment =
        supportFragmentManager.findFragmentByTag("premium_upsell") as? CustomDialogFragment
    // A missing fragment, or one under the tag that is not a CustomDialogFragment, makes this a
    // no-op.
    fragment?.dismissAllowingStateLoss()
}

fun MainActivity.showOfferPackageAudioBook() {
    if (!isFinishing && !isDestroyed) {
        addFragmentIfAbsent(
            OfferPackageFragment.newInstance(),
            "offerPackageFragmentAudioBook"
        )
    }
}

fun MainActivity.showPlaybackSettings(it: Any?) {
    if (!isFinishing && !isDestroyed) {
        // The settings screen is built and shown inside the lambda given to
        // showExplicitWarningDialog, so it opens only if that dialog invokes the lambda. `it` is
        // passed through unchanged.
        PopupDialog.showExplicitWarningDialog(this, {
            val settingsBottomSheetFragment =
                FragmentTransactionBuilder(this)
                    .setFragment(PlaybackSettingsFragment())
                    .setTransactionType(TransactionType.ADD)
                    .build()

            showFragment(settingsBottomSheetFragment)
        }, it)

    }
}

fun MainActivity.requestNotificationPermission() {
    val permission = Obsalio.checkNotificationPermission(this)

    // GRANTED enables push at once, while DENIED and NOT_DETERMINED ask the user again. Any other
    // status is only logged.
    when (permission) {
        NotificationPermissionStatus.GRANTED ->
            Obsalio.enablePush(this)

        NotificationPermissionStatus.DENIED,
        NotificationPermissionStatus.NOT_DETERMINED ->
            Obsalio.requestNotificationPermissions(this)

        else -> {
            AppLog.log("NotificationPermissionStatus Permission denied")
        }
    }
}

fun MainActivity.showSnackbar(messageResId: Int) {
    AppToast.Builder()
        .setMessage(getString(messageResId))
        .build()
        .showInActivity(this)
}

fun MainActivity.showPremiumUpsell() {
    if (isFinishing || isDestroyed) return
    if (supportFragmentManager.isStateSaved || supportFragmentManager.isDestroyed) return

    // The tag check stops a second upsell being added while one is already in the fragment
    // manager.
    if (supportFragmentManager.findFragmentByTag("premium_upsell") != null) return

    // The view event is sent only after every guard passes, so it counts only dialogs actually
    // added.
    AnalyticsManagerV1.sendPromotionViewEvent(PromotionEvent.upsell("premium_upsell"))

    val dialog = CustomDialogFragment.Builder()
        .setMode(12)
        .build()

    // commit() is asynchronous, so a findFragmentByTag made before the transaction executes can
    // still return null.
    supportFragmentManager.beginTransaction()
        .add(dialog, "premium_upsell")
        .commit()
}

/**
 * The user signed out (Log out or a deleted account: LogoutManager; a session the backend refused:
 * AuthFailureInterceptor): the sign-in screen opens with the auto login the sender asks for (off after Log out, on
 * when the extra is missing, as the sign-in screen reads it) and the main screen closes.
 */
fun MainActivity.onUserLoggedOut(intent: Intent) {
    if (isFinishing || isDestroyed) return
    // For example, an intent without the "autoLogin" extra gives true.
    PreLoginActivity.start(this, false, intent.getBooleanExtra("autoLogin", true))
    finish()
}

/**
 * A push while the app is open (FizyObsalioBroadcastReceiver, PushActionCallback): one just received ("receive")
 * shows its message, with a button that opens its link when it has one; one the user opened opens its link.
 */
fun MainActivity.onPushMessage(intent: Intent) {
    if (isFinishing || isDestroyed) return
    // The deeplink extra is read as a Uri and turned into a string; if it is absent, link is null.
    val link = IntentCompat.getParcelableExtra(intent, "deeplink", Uri::class.java)?.toString()
    val message = intent.getStringExtra("message")
    // A push not flagged as just received, or one with null or empty message text, goes straight
    // to its link. For example, receive=true with message "" still navigates.
    if (!intent.getBooleanExtra("receive", false) || message.isNullOrEmpty()) {
        navigateToUrl(link, false)
        return
    }
    val hasLink = !link.isNullOrEmpty()
    // With a link, the buttons are show and close; without one, close is the only button. The
    // positive click navigates only when a link exists.
    PopupDialogs.showPlainPopup(this, R.drawable.ic_popover_bildirim, null, message,
        getString(if (hasLink) R.string.push_message_show else R.string.close), if (hasLink) getString(R.string.close) else null,
        true, object : CustomPopupDialog.Listener {
            override fun onPositiveClick() {
                if (hasLink) navigateToUrl(link, false)
            }
        })
}

/**
 * The store's purchase results (BillingClientManager): each purchase goes to the backend to be checked, which then
 * gives its package. A purchase the user just made (the purchase flow's result) then shows the success pop-up.
 */
fun MainActivity.observePurchaseResults() {
    // If getInstanceOrNull gives null, nothing is observed. result.second carries whether to show
    // the success popup, and each purchase in result.first is validated on its own.
    BillingClientManager.getInstanceOrNull()?.purchaseResults?.observe(this) { result ->
        result?.first?.forEach { validatePurchase(it, result.second) }
    }
}

/**
 * A purchase the backend accepted: what the user may do is loaded again, the account screens reload
 * (ACTION_SERVICE_PURCHASE_SUCCESSFUL), and [showSuccess] shows the success pop-up.
 */
private fun MainActivity.validatePurchase(purchase: Purchase, showSuccess: Boolean) {
    // The purchase's original JSON and signature are sent for checking; the response body is not
    // read.
    RetrofitAPI.getInstance().service.validatePurchase(purchase.originalJson, purchase.signature)
        .enqueue(object : ApiCallback<ApiResponse<UserListeningPackageView>>() {
            override fun onSuccess(call: Call<ApiResponse<UserListeningPackageView>>?,
                                   response: Response<ApiResponse<UserListeningPackageView>>?) {
                CapabilityManager.instance.reload()
                LocalBroadcastManager.getInstance(this@validatePurchase)
                    .sendBroadcast(Intent("ACTION_SERVICE_PURCHASE_SUCCESSFUL"))
                // The callback can arrive after the activity has closed, so the popup is shown
                // only while it is alive; the reload and broadcast run either way.
                if (showSuccess && !isFinishing && !isDestroyed) PopupDialogs.showPurchaseSuccess(this@validatePurchase)
            }

            // Errors are not handled: there is no reload, broadcast or popup.
            override fun handleError(call: Call<ApiResponse<UserListeningPackageView>>?, t: Throwable?) {
            }
        })
}
