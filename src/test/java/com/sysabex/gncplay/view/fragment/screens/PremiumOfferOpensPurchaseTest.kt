package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import app.billing.BillingClientManager
import app.billing.PremiumOfferState
import app.menu.cache.MenuCache
import app.purchase.ui.PurchaseFragment
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.premium.PremiumFragment
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import com.sysabex.model.util.ModelUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import menu.storage.SharedPrefsMenuStore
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
import org.robolectric.android.controller.ActivityController
import user.UserProviderImpl

/**
 * Issue 11, premium page: the premium upsell dialog (CustomDialogFragment mode 12, as MainActivity.showPremiumUpsell
 * adds it) opens PremiumFragment with the backend stand-in's premium offer (the "Premium" group, first offer 501);
 * tapping the offer closes the dialog and opens the purchase sheet (PurchaseFragment) for that group and offer
 * (PremiumFragment.buttonClick). The billing stand-in answers unpaid: opening the sheet buys nothing.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumOfferOpensPurchaseTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App/ServiceLocator set up at the start: the menu cache the page's factory reads, the billing manager.
        ScreensAppState.setUpWhereUnset(MenuCache::class.java) {
            MenuCache.initialize(SharedPrefsMenuStore(app.getSharedPreferences("premium-menu", Context.MODE_PRIVATE), ModelUtils.getGson()))
        }
        BillingClientManager.getOrCreate(app, scope)
        // The signed-in user and the API with the menu (the purchase sheet reads the user).
        backend.signInAsTheApp(app, "premium") { AccountHelper.getUserProvider() }
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        BillingClientManager.getInstanceOrNull()?.billingClient?.endConnection()
        AccountHelper.getUserProvider().clearUser()
        ScreensAppState.clearInstances(BillingClientManager::class.java, RetrofitAPI::class.java, UserProviderImpl::class.java)
        scope.cancel()
        AnalyticsWorld.clear()
        ScreenHostActivity.clearAppState()
    }

    @Test
    fun premiumShowsTheOfferAndItsTapOpensThePurchaseSheetUnpaid() {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val dialog = CustomDialogFragment.Builder().setMode(12).build()
        host.supportFragmentManager.beginTransaction().add(dialog, "premium_upsell").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val premium = dialog.childFragmentManager.fragments.single() as PremiumFragment

        // The offers arrive from the stand-in after the page's first layout (the offer groups: the last value the load shows).
        ScreensBackend.awaitValue { ComposeTexts.laidOut(premium.requireView()).takeIf { "Premium" in it } }
        ComposeTexts.click(premium.requireView(), "Premium")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("the upsell dialog is closed", dialog.isRemoving || !dialog.isAdded)
        val sheet = host.supportFragmentManager.findFragmentByTag("PurchaseFragment") as PurchaseFragment
        val group = sheet.requireArguments().getParcelable<OfferGroup>("offers")!!
        assertEquals("Premium", group.groupName)
        assertEquals(listOf("501", "502", "503"), group.offers.map { it.offerId })
        assertEquals("501", sheet.requireArguments().getString("selected"))
        assertFalse(PremiumOfferState.hasPurchaseForSku("501", BillingClientManager.getInstanceOrNull()!!.purchasesLiveData.value))
    }
}
