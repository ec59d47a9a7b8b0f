package com.sysabex.gncplay.view.fragment.screens

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import app.billing.BillingClientManager
import app.menu.cache.MenuCache
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.base.menu.data.Menu
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.premium.PremiumFragment
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.util.ModelUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import menu.storage.SharedPrefsMenuStore
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Issue 28, the packages page (PremiumFragment, as the premium upsell dialog opens it) when the menu's upgradable
 * plans name two segments (mySubscriptions.upgradablePlans.segmentList): the segment switcher shows both segments'
 * labels (ButtonSegment's package_segment_* strings).
 */
@RunWith(RobolectricTestRunner::class)
class PremiumSegmentsTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var controller: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        ScreensAppState.setUpWhereUnset(MenuCache::class.java) {
            MenuCache.initialize(SharedPrefsMenuStore(app.getSharedPreferences("premium-segments-menu", Context.MODE_PRIVATE), ModelUtils.getGson()))
        }
        BillingClientManager.getOrCreate(app, scope)
        backend.signInAsTheApp(app, "premium-segments") { AccountHelper.getUserProvider() }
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
    fun twoSegmentsOfTheMenuShowBothLabels() {
        // The stand-in's menu, with upgradable plans in the audiobook and the music segment.
        val menu = JsonParser.parseString(Files.readString(Paths.get("stubs", "backend", "data", "menu.json"))).asJsonObject
        menu.getAsJsonObject("tabMenu").getAsJsonObject("myAccount").add("mySubscriptions",
            JsonParser.parseString("""{"upgradablePlans":{"segmentList":["audioBook","music"]}}""") as JsonObject)
        RetrofitAPI.getInstance().setMenu(ModelUtils.getGson().fromJson(menu, Menu::class.java))

        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { controller = it }.get()
        val dialog = CustomDialogFragment.Builder().setMode(12).build()
        host.supportFragmentManager.beginTransaction().add(dialog, "premium_upsell").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val premium = dialog.childFragmentManager.fragments.single() as PremiumFragment

        val audiobook = app.getString(R.string.package_segment_audiobook)
        val music = app.getString(R.string.package_segment_music)
        val texts = ScreensBackend.awaitValue { ComposeTexts.laidOut(premium.requireView()).takeIf { audiobook in it } }
        // The switcher's buttons, in the menu's order.
        assertEquals(texts.toString(), music, texts.getOrNull(texts.indexOf(audiobook) + 1))
    }
}
