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
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.base.menu.data.Menu
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.premium.PremiumFragment
import com.sysabex.gncplay.view.fragment.premium.PremiumViewModel
import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup
import com.sysabex.model.api.RetrofitAPI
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
import java.nio.file.Files
import java.nio.file.Paths

/**
 * The premium page (PremiumFragment), signed in, against the backend stand-in and the billing stand-in.
 *
 * Premium page: the premium upsell dialog (CustomDialogFragment mode 12, as MainActivity.showPremiumUpsell
 * adds it) opens PremiumFragment with the backend stand-in's premium offer (the "Premium" group, first offer 501);
 * tapping the offer closes the dialog and opens the purchase sheet (PurchaseFragment) for that group and offer
 * (PremiumFragment.buttonClick). The billing stand-in answers unpaid: opening the sheet buys nothing.
 *
 * The packages page (PremiumFragment, as the premium upsell dialog opens it) when the menu's upgradable
 * plans name two segments (mySubscriptions.upgradablePlans.segmentList): the segment switcher shows both segments'
 * labels (ButtonSegment's package_segment_* strings).
 *
 * The job "premium page banners": the premium page's view model (PremiumFragment's, from its factory: the slider
 * key from the menu's premium tab, here none, so the default key) shows the banners the stand-in's catalogue has for
 * that key, in order, and none of another key.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumPageTest {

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
        val (host, dialog, premium) = openPremiumUpsell()

        // The offers arrive from the stand-in after the page's first layout (the offer groups: the last value the load shows);
        // the page's own title reads "Premium" before them, so the wait is for the offer that can be tapped.
        ScreensBackend.awaitValue {
            ComposeTexts.laidOut(premium.requireView())
            runCatching { ComposeTexts.click(premium.requireView(), "Premium") }.getOrNull()
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("the upsell dialog is closed", dialog.isRemoving || !dialog.isAdded)
        val sheet = host.supportFragmentManager.findFragmentByTag("PurchaseFragment") as PurchaseFragment
        val group = sheet.requireArguments().getParcelable<OfferGroup>("offers")!!
        assertEquals("Premium", group.groupName)
        assertEquals(listOf("501", "502", "503"), group.offers.map { it.offerId })
        assertEquals("501", sheet.requireArguments().getString("selected"))
        assertFalse(PremiumOfferState.hasPurchaseForSku("501", BillingClientManager.getInstanceOrNull()!!.purchasesLiveData.value))
    }

    @Test
    fun twoSegmentsOfTheMenuShowBothLabels() {
        // The stand-in's menu, with upgradable plans in the audiobook and the music segment.
        val menu = JsonParser.parseString(Files.readString(Paths.get("stubs", "backend", "data", "menu.json"))).asJsonObject
        menu.getAsJsonObject("tabMenu").getAsJsonObject("myAccount").add("mySubscriptions",
            JsonParser.parseString("""{"upgradablePlans":{"segmentList":["audioBook","music"]}}""") as JsonObject)
        RetrofitAPI.getInstance().setMenu(ModelUtils.getGson().fromJson(menu, Menu::class.java))

        val (_, _, premium) = openPremiumUpsell()

        val audiobook = app.getString(R.string.package_segment_audiobook)
        val music = app.getString(R.string.package_segment_music)
        val texts = ScreensBackend.awaitValue { ComposeTexts.laidOut(premium.requireView()).takeIf { audiobook in it } }
        // The switcher's buttons, in the menu's order.
        assertEquals(texts.toString(), music, texts.getOrNull(texts.indexOf(audiobook) + 1))
    }

    @Test
    fun premiumPageShowsTheBannersOfItsKey() {
        val vm = PremiumViewModel.createFactory().create(PremiumViewModel::class.java)
        vm.loadData()

        val banners = ScreensBackend.awaitValue { vm.premiumBanners.toList().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("pb1", "pb2").map { backend.server.baseUrl + "image/premiumbanner/" + it }, banners.map { it.imagePath })
    }

    private data class Upsell(val host: ScreenHostActivity, val dialog: CustomDialogFragment, val premium: PremiumFragment)

    /** The premium upsell dialog on a started host, as MainActivity.showPremiumUpsell adds it, with its premium page. */
    private fun openPremiumUpsell(): Upsell {
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val dialog = CustomDialogFragment.Builder().setMode(12).build()
        host.supportFragmentManager.beginTransaction().add(dialog, "premium_upsell").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return Upsell(host, dialog, dialog.childFragmentManager.fragments.single() as PremiumFragment)
    }
}
