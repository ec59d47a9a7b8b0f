package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingClientManager
import app.billing.PremiumOfferState
import app.family.api.FamilyPlanRepository
import app.family.api.OfferedPackageUseCase
import app.playlists.StringResolver
import app.theme.ComposeTheme
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.DefaultAnalyticsHelper
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionViewModel
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The jobs "buying a package through billing (answers unpaid)" and "subscriptions": the packages screen's
 * view model (SubscriptionsFragment's, joined as its factory joins it) lists the packages the backend stand-in
 * offers and hands them to the billing manager; the store answers unpaid: a purchase flow started for an offered
 * package brings no purchase, so the purchase check (PremiumOfferState.hasPurchaseForSku) stays false. Only a
 * purchase the store reports (here the test's own call of the billing listener) makes it true.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsListAndUnpaidTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Before
    fun start() {
        ScreensAppState.setUp(app)
    }

    @After
    fun stop() {
        BillingClientManager.getInstanceOrNull()?.billingClient?.endConnection()
        ScreensAppState.clearInstances(BillingClientManager::class.java)
        scope.cancel()
        ScreensAppState.clear()
    }

    @Test
    fun offeredPackagesAreListedAndBuyingOneAnswersUnpaid() {
        val billing = BillingClientManager.getOrCreate(app, scope)
        val viewModel = SubscriptionViewModel(
            offeredPackagesUseCase = OfferedPackageUseCase(FamilyPlanRepository()),
            resourceProvider = StringResolver(app),
            analyticsHelper = DefaultAnalyticsHelper(),
            billingManager = billing,
        )

        // The stand-in offers three packages of one segment: one card, its group holding the three offers.
        val card = ScreensBackend.awaitValue { viewModel.subscriptionCards.firstOrNull() }
        assertEquals("Premium", card.title)
        val group = viewModel.findOfferGroup(card.offerGroupId)!!
        assertEquals(listOf("501", "502", "503"), group.offers.map { it.offerId })

        // Buying: the purchase flow the purchase sheet starts, then the owned purchases asked again.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        billing.launchPurchaseFlow(activity, card.offerId)
        billing.queryPurchases()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PremiumOfferState.hasPurchaseForSku(card.offerId, billing.purchasesLiveData.value))

        // A purchase the store reports for that package is what turns the check true.
        val bought = Purchase("{\"productIds\":[\"${card.offerId}\"],\"purchaseToken\":\"t1\",\"acknowledged\":true,\"purchaseState\":1}", "")
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), listOf(bought))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PremiumOfferState.hasPurchaseForSku(card.offerId, billing.purchasesLiveData.value))
    }

    @Test
    fun failedPackagesLoadEndsTheLoader() {
        // The stand-in is gone, so the packages call fails.
        backend.server.stop()
        // Animations off, as the loader's endless one would keep the main looper busy.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup()
        val viewModel = SubscriptionViewModel(
            offeredPackagesUseCase = OfferedPackageUseCase(FamilyPlanRepository()),
            resourceProvider = StringResolver(app),
            analyticsHelper = DefaultAnalyticsHelper(),
            billingManager = BillingClientManager.getOrCreate(app, scope),
        )
        val screen = ComposeView(host.get()).apply { setContent { ComposeTheme { SubscriptionsScreen(viewModel) } } }
        host.get().setContentView(screen)

        val title = app.getString(R.string.account_all_package_for_buy_title)
        ScreensBackend.awaitValue {
            ComposeTexts.laidOut(screen).takeIf { title in it && !showsLoader((screen.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) }
        }
        host.pause().stop().destroy()
    }

    private fun showsLoader(node: SemanticsNode): Boolean =
        SemanticsProperties.ProgressBarRangeInfo in node.config || node.children.any { showsLoader(it) }
}
