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

fun MainActivity.observeCapabilities(function: (t: FeatureCapability) -> Unit) {

    lifecycleScope.launch {
        // catch logs the error and ends the flow, so after an upstream failure the callback is not
        // called again until this is relaunched.
        CapabilityManager.instance.getAllRadiosFlow()
            .catch { AppLog.logThrowable(it) }
            .collect {
                function.invoke(it)
            }
    }
}

fun MainActivity.resetLaunchIntent() {
    // Extras, action, data and flags are all cleared so a later read of the same intent does not
    // act on it again. After this, isNewUserIntent returns false.
    intent?.replaceExtras(Bundle())
    intent?.action = ""
    intent?.data = null
    intent?.flags = 0
}

fun MainActivity.handlePendingExit() {
    if (PlayerLockManager.isLocked) {
        showCustomPopup()
    }
}

fun MainActivity.dispatchBannerClick(action: NavigationAction?) {
    if (isFinishing || isDestroyed) return

    val currentFragment = supportFragmentManager
        .findFragmentById(fragmentContainer.id)

    // Only a MoodsFragment that is attached and has a context handles the click, and only for
    // BannerClick.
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
    // A missing intent, missing extras or an absent key all give false.
    return intent?.extras?.getBoolean("isNewUser") ?: false
}


fun MainActivity.observeSecondCapabilities(function: (t: FeatureCapability) -> Unit) {
    lifecycleScope.launch {

        CapabilityManager.instance.getWelcomeFlow()
            .catch { AppLog.logThrowable(it) }
            .collect {
                function.invoke(it)
            }
    }
}

fun MainActivity.collectSharedFlow() {
    lifecycleScope.launch {
        // There is no catch here, so an exception from the flow ends this collection inside
        // lifecycleScope.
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
        // The activity may finish during the 100 ms wait, so isFinishing is checked after the
        // delay, not before.
        delay(100)
        if (!isFinishing) requestExpandBottomSheet(true)
    }
}

fun MainActivity.attachBottomSheetLayoutListener() {
    mBinding.rlBottomSheet.addOnLayoutChangeListener(BottomSheetLayoutListener(this))
}

fun playRadioList(activity: Activity?, radio: Radio?, list: List<Radio>?) {
    if (activity == null || activity.isFinishing || activity.isDestroyed) return
    if (activity is MainActivity) {
        // A null list becomes an empty list. Otherwise a copy is passed, so later changes to the
        // caller's list do not reach playback.
        activity.playRadio(radio, list?.toList() ?: emptyList<Radio>(), null, "")
    }
}

fun MainActivity.observeThirdCapabilities(function: (t: FeatureCapability) -> Unit) {
    lifecycleScope.launch {
        CapabilityManager.instance.getPremiumTabFlow()
            .catch { AppLog.logThrowable(it) }
            .collect {
                function.invoke(it)
            }
    }
}

fun MainActivity.showFamilyProperties(familyInviteProperties: FamilyInviteProperties) {
    if (!isFinishing && !isDestroyed) {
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
    // Once state is saved or the manager is destroyed, the dialog is left alone instead of being
    // dismissed.
    if (supportFragmentManager.isStateSaved || supportFragmentManager.isDestroyed) return

    val fragment =
        supportFragmentManager.findFragmentByTag("premium_upsell") as? CustomDialogFragment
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

    // GRANTED turns push on, and DENIED or NOT_DETERMINED asks again. Any other status is only
    // logged.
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
    // commit() throws IllegalStateException once state is saved, so the upsell is skipped rather
    // than shown with state loss.
    if (supportFragmentManager.isStateSaved || supportFragmentManager.isDestroyed) return

    // The tag check keeps one upsell dialog at a time. It comes before the analytics call, so the
    // view event is sent only when a dialog is actually added.
    if (supportFragmentManager.findFragmentByTag("premium_upsell") != null) return

    AnalyticsManagerV1.sendPromotionViewEvent(PromotionEvent.upsell("premium_upsell"))

    val dialog = CustomDialogFragment.Builder()
        .setMode(12)
        .build()

    supportFragmentManager.beginTransaction()
        .add(dialog, "premium_upsell")
        .commit()
}
