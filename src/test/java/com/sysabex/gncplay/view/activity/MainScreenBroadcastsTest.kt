package com.sysabex.gncplay.view.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.billing.BillingClientManager
import app.subscriptions.info.InfoBottomSheet
import app.subscriptions.info.SubscriptionTextsManager
import capability.CapabilityManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obsalio.Obsalio
import com.obsalio.PushManager
import com.obsalio.nmhms.HmsRegistrationCallback
import com.obsalio.nmhms.NMHMSProviderImpl
import com.obsalio.nmhms.NMHuaweiService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.huawei.hms.push.RemoteMessage
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.AccountSettingsFragment
import com.sysabex.gncplay.player.ShadowLoopbackMediaController
import com.sysabex.gncplay.player.ShadowLoopbackTransportControls
import com.sysabex.gncplay.view.fragment.concert.InAppBrowserFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import com.sysabex.gncplay.view.fragment.settings.DataSaverFragment
import family.welcome.sheet.FamilyWelcomeSheet
import network.ConnectionState
import network.NetworkMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * What the app sends its main screen, as the start command runs the app (StartJobsTest's way: App from the
 * manifest, the launcher activity or a browser's link, sign-in against the stand-ins): a push that comes while the
 * app is open shows its message, whose button opens its link; a web pop-up's link opens its screen; a store purchase
 * (the test's own: billing answers unpaid) is validated by the backend, gives its rights and shows the success
 * pop-up; the no-connection notice follows the network state, above the mini player; the packages pages' texts come
 * from the backend; the links of the add-number flow, the store and the family invite, and an in-app page closing over
 * the screen its link opened; Log out on the account page opens the sign-in screen (last by name: the listener is
 * signed out after it).
 * Runs in a JVM of its own (surefire execution started-main-broadcasts): App sets the app's singletons for the rest of its JVM.
 */
@RunWith(AndroidStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = com.sysabex.gncplay.App::class,
    shadows = [ShadowNullTolerantCookieManager::class, ShadowLoopbackMetadataSession::class,
        ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class MainScreenBroadcastsTest : StartedApp() {

    /** The started app on its first screen. */
    override fun startWith(link: String?): MainActivity {
        val main = super.startWith(link)
        driver.waitUntil("the first screen") { StartApp.screenOf(main) != null }
        return main
    }

    private fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { ViewTexts.texts(it) }.orEmpty()

    /** The screen's Compose list scrolled down (a step at a time) until it shows [text]. */
    private fun scrollTo(screen: View, text: String) {
        val root = StartDriver.findView(screen) { it is ViewRootForTest } as ViewRootForTest
        driver.waitUntil("\"$text\" on the screen") {
            if (text in ComposeTexts.laidOut(screen)) return@waitUntil true
            val list = all(root.semanticsOwner.unmergedRootSemanticsNode)
                .firstOrNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            list?.config?.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f)
            false
        }
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    @Test
    fun aPushThatComesWhileTheAppIsOpenShowsItsMessageWhoseButtonOpensItsLink() {
        val main = startWith(null)

        // The device's push service (HMS here: no Play services under Robolectric) hands the messaging SDK a push of the
        // app's default channel; the SDK shows it and tells the app's receiver, which hands it to the open main screen.
        Obsalio.registerProviderComponent(NMHMSProviderImpl(app), HmsRegistrationCallback())
        val push = """{"pid":"71","pt":1,"act":{"at":1,"dl":"https://streamapp.example/datasaver"},""" +
            """"st":{"chid":"com.sysabex.gncplay.default","chn":"default","ct":"Data saver","cx":"Save mobile data"}}"""
        Robolectric.buildService(NMHuaweiService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString(PushManager.KEY_PUSH_DATA, push) }))
        driver.waitUntil("the push's message") { "Save mobile data" in dialogTexts() }

        ViewTexts.click(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(R.string.push_message_show))
        driver.waitUntil("the push's screen") { StartApp.screenOf(main) is DataSaverFragment }
    }

    @Test
    fun aWebPopUpsLinkOpensItsScreen() {
        val main = startWith(null)

        // What a web pop-up's page asks for (WebAppInterface's deeplink event), through the callback the app gave the SDK.
        Obsalio.nmWebWidgetCallbacks!!.onDeeplinkTriggered("https://streamapp.example/datasaver")
        driver.waitUntil("the link's screen") { StartApp.screenOf(main) is DataSaverFragment }
    }

    @Test
    fun linksOpenTheAddNumberFlowTheStoreAndTheFamilyInvite() {
        val main = startWith(null)

        main.navigateToUrl("https://streamapp.example/newMsisdn", false)
        driver.waitUntil("the add-number flow") { main.supportFragmentManager.findFragmentByTag("OtpFragment") is CustomDialogFragment }

        main.navigateToUrl("https://streamapp.example/openStore", false)
        driver.waitUntil("the app's store page") {
            driver.outside.any { it.action == Intent.ACTION_VIEW && it.data?.getQueryParameter("id") == app.packageName }
        }

        // The invite link the app shares for a family plan, opened from a browser.
        val invited = startWith("https://join.example/family/invite/fam-9")
        driver.waitUntil("the invited member's welcome sheet") {
            (invited.supportFragmentManager.findFragmentByTag("familyWelcomeSheet") as? FamilyWelcomeSheet)
                ?.arguments?.getString("inviteToken") == "fam-9"
        }
    }

    @Test
    fun linksInAnInAppPageCloseItOverTheirScreenAndLeaveAPlainAddressToThePage() {
        val main = startWith(null)
        // A browser on the device, for the link marked to open outside.
        val outsideLink = "https://news.example/story?openInExternalBrowser=true&sendAppParams=false"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(outsideLink)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "org.browser.Main" } })

        fun openPage(): WebView {
            val page = InAppBrowserFragment.newInstance("https://streamapp.example/campaign", null, 2, false)
            main.openFragment(page)
            driver.step()
            return StartDriver.findView(page.requireView()) { it is WebView } as WebView
        }
        fun tap(web: WebView, link: String): Boolean {
            @Suppress("DEPRECATION")
            val taken = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link)
            driver.step()
            return taken
        }

        // A plain address is the page's to load: nothing else opens.
        var web = openPage()
        assertFalse(tap(web, "https://news.example/story"))
        assertTrue(driver.outside.isEmpty())
        // One marked to open outside goes to the browser; the page stays.
        assertTrue(tap(web, outsideLink))
        assertEquals(Uri.parse(outsideLink), driver.outside.single().data)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frWebViewContainer) is InAppBrowserFragment)
        // One of the app's pages opens its screen, and the page closes over it.
        assertTrue(tap(web, "https://streamapp.example/datasaver"))
        driver.waitUntil("the link's screen") { StartApp.screenOf(main) is DataSaverFragment }
        assertNull(main.supportFragmentManager.findFragmentById(R.id.frWebViewContainer))
        assertEquals(View.GONE, main.mBinding.frWebViewContainer.visibility)
    }

    @Test
    fun noConnectionNoticeShowsWhileTheAppIsOffline() {
        val main = startWith(null)
        val notice = main.findViewById<View>(R.id.rlNoInternetConnectionView)
        assertEquals(View.GONE, notice.visibility)
        // A song in the mini player (a list's link plays it), as most of the time.
        val sheet = BottomSheetBehavior.from(main.mBinding.rlBottomSheet)
        driver.waitUntil("the player's session") { MediaControllerCompat.getMediaController(main) != null }
        main.navigateToUrl("https://streamapp.example/en-yeni-listeler/playlist/p1/--/detay", true)
        driver.waitUntil("the song in the mini player") { sheet.state == BottomSheetBehavior.STATE_COLLAPSED }

        NetworkMonitor.Instance.updateState(ConnectionState.STATE_OFFLINE)
        try {
            driver.waitUntil("the no-connection notice") { notice.visibility == View.VISIBLE }
            // Readable: above the mini player, not under it.
            ViewTexts.layOut(main.window.decorView)
            assertTrue("the mini player covers the notice",
                notice.bottom + notice.translationY <= main.mBinding.rlBottomSheet.top)
        } finally {
            // Online again whatever came out (offline, the later tests' screens would keep loading).
            NetworkMonitor.Instance.updateState(ConnectionState.STATE_ONLINE)
        }
        driver.waitUntil("the notice gone") { notice.visibility == View.GONE }
    }

    @Test
    fun packagesInfoSheetShowsTheTextsTheStartLoaded() {
        val main = startWith(null)

        driver.waitUntil("the packages texts") {
            SubscriptionTextsManager.getInstance().getInfoSheetItems(InfoBottomSheet.INFO_SHEET).title == "About your packages"
        }
        // As the packages page opens it.
        main.showDialogFragment(InfoBottomSheet.create(InfoBottomSheet.INFO_SHEET), "infoBottomSheet")
        driver.waitUntil("the sheet's texts") {
            val sheet = main.supportFragmentManager.findFragmentByTag("infoBottomSheet")?.view
            sheet != null && ComposeTexts.laidOut(sheet).containsAll(
                listOf("About your packages", "Packages renew every month until you cancel them."))
        }
    }

    @Test
    fun purchaseTheStoreReportsIsValidatedGivesItsRightsAndShowsTheSuccessPopUp() {
        val main = startWith(null)
        assertFalse(CapabilityManager.instance.isOfflineAvailable())

        // The store reports the monthly premium package bought (the test's own purchase: no store answers here).
        val bought = Purchase("""{"productId":"501","purchaseToken":"t-501","purchaseState":1,"acknowledged":true}""", "sig")
        BillingClientManager.getInstanceOrNull()!!
            .onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), listOf(bought))

        driver.waitUntil("the success pop-up and the package's rights") {
            main.getString(R.string.iab_success) in dialogTexts() && CapabilityManager.instance.isOfflineAvailable()
        }
    }

    @Test
    fun theAccountPagesLogOutOpensTheSignInScreen() {
        val main = startWith("https://streamapp.example/hesabim")
        driver.waitUntil("the account page") { StartApp.screenOf(main) is AccountSettingsFragment }
        val page = StartApp.screenOf(main)!!.requireView()
        val logOut = main.getString(R.string.logout_user)
        scrollTo(page, logOut)

        ComposeTexts.click(page, logOut)
        driver.step()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val signIn = driver.runUntil(PreLoginActivity::class.java.name)
        assertTrue(main.isFinishing)
        assertFalse(main.isSignedIn())
        // Log out turns the automatic sign-in off.
        assertFalse(signIn.intent.getBooleanExtra("autoLogin", true))
    }
}
