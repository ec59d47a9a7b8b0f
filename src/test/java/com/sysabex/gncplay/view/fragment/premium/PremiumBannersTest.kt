package com.sysabex.gncplay.view.fragment.premium

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import app.billing.BillingClientManager
import app.menu.cache.MenuCache
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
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
import org.robolectric.RobolectricTestRunner
import user.UserProviderImpl

/**
 * Issue 35, job "premium page banners": the premium page's view model (PremiumFragment's, from its factory: the slider
 * key from the menu's premium tab, here none, so the default key) shows the banners the stand-in's catalogue has for
 * that key, in order, and none of another key.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumBannersTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App/ServiceLocator set up at the start: the menu cache the page's factory reads, the billing manager.
        ScreensAppState.setUpWhereUnset(MenuCache::class.java) {
            MenuCache.initialize(SharedPrefsMenuStore(app.getSharedPreferences("premium-banners", Context.MODE_PRIVATE), ModelUtils.getGson()))
        }
        BillingClientManager.getOrCreate(app, scope)
        backend.signInAsTheApp(app, "premium-banners") { AccountHelper.getUserProvider() }
    }

    @After
    fun stop() {
        BillingClientManager.getInstanceOrNull()?.billingClient?.endConnection()
        AccountHelper.getUserProvider().clearUser()
        ScreensAppState.clearInstances(BillingClientManager::class.java, RetrofitAPI::class.java, UserProviderImpl::class.java)
        scope.cancel()
        AnalyticsWorld.clear()
        ScreensAppState.clear()
    }

    @Test
    fun premiumPageShowsTheBannersOfItsKey() {
        val vm = PremiumViewModel.createFactory().create(PremiumViewModel::class.java)
        vm.loadData()

        val banners = ScreensBackend.awaitValue { vm.premiumBanners.toList().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("pb1", "pb2").map { backend.server.baseUrl + "image/premiumbanner/" + it }, banners.map { it.imagePath })
    }
}
