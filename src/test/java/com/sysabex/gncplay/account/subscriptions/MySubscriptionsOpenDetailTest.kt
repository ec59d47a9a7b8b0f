package com.sysabex.gncplay.account.subscriptions

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingClientManager
import androidx.room.Room
import app.audiobook3.AudioBookFeedManager
import account.subscriptions.MySubscriptionsScreen
import androidx.compose.ui.platform.ComposeView
import app.menu.cache.MenuCache
import app.theme.ComposeTheme
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysabex.gncplay.base.menu.data.Menu
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.model.util.ModelUtils
import org.robolectric.Robolectric
import java.nio.file.Files
import java.nio.file.Paths
import app.user.MemoryUserProvider
import com.sysabex.gncplay.AppDb
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Online
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import core.CoroutineScopeProvider
import listen.ListenRepositoryImpl
import com.sysabex.gncplay.account.subscriptions.detail.SubscriptionDetailViewModel
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.api.RetrofitAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.UserProviderImpl

/**
 * The job "subscriptions and their details", from the user's side: the listener holds a package on the server
 * (given by the test: billing answers unpaid); My Subscriptions (MySubscriptionsFragment's SubscriptionViewModel, from
 * its factory) lists it; a tap on the plan (onSubscriptionClick: findUserPackage) hands that package to the plan
 * detail (SubscriptionDetailViewModel from its factory), which shows the plan held.
 */
@RunWith(RobolectricTestRunner::class)
class MySubscriptionsOpenDetailTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        // The signed-in user and the API with the backend's menu (the plans list reads the menu's subscription options).
        backend.signInAsTheApp(app, "my-subscriptions")
        // What App.onCreate and ServiceLocator set up before the account screens open, where no earlier test did.
        SubscriptionsAppState.setUpTexts(app)
        ScreensAppState.setUpWhereUnset(BillingClientManager::class.java, close = { (it as BillingClientManager).billingClient.endConnection() }) {
            BillingClientManager.getOrCreate(app, scope)
        }
    }

    @After
    fun stop() {
        ScreensAppState.clearInstances(UserProviderImpl::class.java, RetrofitAPI::class.java)
        ScreensAppState.clear()
        scope.cancel()
    }

    @Test
    fun heldPackageIsListedAndItsTapOpensThePlanDetail() {
        backend.server.givePackage(1, "501")

        val list = SubscriptionViewModel.factory(app).create(SubscriptionViewModel::class.java)
        val plan = ScreensBackend.awaitValue { list.mySubscriptions.firstOrNull() }
        assertEquals("501", plan.subscriptionCardData.offerId)
        assertEquals("Premium Monthly", plan.subscriptionCardData.title)
        assertEquals("ACTIVE", plan.status)

        val held = list.findUserPackage(plan.subscriptionCardData.offerGroupId)!!
        val detail = SubscriptionDetailViewModel.factory(app, held).create(SubscriptionDetailViewModel::class.java)
            .subscriptionDetail.value
        assertEquals("501", detail.offerId)
        assertEquals(app.getString(R.string.my_subscriptions_plan_detail_info_title_placeholder_audiobook, "Premium"), detail.infoTitle)
    }

    @Test
    fun listenerWithoutPackagesSeesTheManageButtonNotAnEndlessLoader() {
        // The menu lists the section with the manage-subscriptions button; the listener holds no package.
        val menu = JsonParser.parseString(Files.readString(Paths.get("stubs", "backend", "data", "menu.json"))).asJsonObject
        menu.getAsJsonObject("tabMenu").getAsJsonObject("myAccount").add("mySubscriptions",
            JsonParser.parseString("""{"pKod":{"menuKey":"pKod","isActive":true}}""") as JsonObject)
        MenuCache.getInstance().updateMenu(ModelUtils.getGson().fromJson(menu, Menu::class.java))

        // Animations off, as the loader's endless one would keep the main looper busy.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val host = Robolectric.buildActivity(ScreenHostActivity::class.java).setup()
        val list = SubscriptionViewModel.factory(app).create(SubscriptionViewModel::class.java)
        val screen = ComposeView(host.get()).apply { setContent { ComposeTheme { MySubscriptionsScreen(list) } } }
        host.get().setContentView(screen)
        val manage = app.getString(R.string.my_subscriptions_manage_subscriptions_text)
        ScreensBackend.awaitValue { ComposeTexts.laidOut(screen).takeIf { manage in it } }
        host.pause().stop().destroy()
    }

    @Test
    fun heldPackagesAudiobookQuotaIsLeftAndGoesDownAsTheListenerListens() {
        backend.server.givePackage(1, "501")
        val list = SubscriptionViewModel.factory(app).create(SubscriptionViewModel::class.java)
        val plan = ScreensBackend.awaitValue { list.mySubscriptions.firstOrNull() }
        val detail = SubscriptionDetailViewModel.factory(app, list.findUserPackage(plan.subscriptionCardData.offerGroupId)!!)
            .create(SubscriptionDetailViewModel::class.java)
        fun left(minutes: Int) = app.getString(R.string.my_subscriptions_audiobook_remaining_amount_text,
            app.resources.getQuantityString(R.plurals.minute, minutes, minutes))
        // The package gives ten hours.
        ScreensBackend.awaitValue { detail.audioBookDetail.value.remainingQuota.takeIf { it == left(600) } }

        // The player reports two chapters heard to their ends (40 s each) as it hands them to AudioBookFeedManager.
        val db = Room.inMemoryDatabaseBuilder(app, AppDb::class.java).build()
        try {
            val feed = AudioBookFeedManager(object : CoroutineScopeProvider { override fun getScope(): CoroutineScope = this@MySubscriptionsOpenDetailTest.scope },
                Online, ListenRepositoryImpl(db.getDao()), MemoryUserProvider(), QuietLogger)
            feed.reportPlayback(audioBookId = 701, chapterId = 801, lastListeningSecond = 40, lastListeningDate = 1_765_760_000)
            feed.reportPlayback(audioBookId = 701, chapterId = 802, lastListeningSecond = 40, lastListeningDate = 1_765_760_000)
            ScreensBackend.awaitValue {
                backend.api.service2.getAudioBookChapters(701).execute().body()!!.result
                    .filter { it.lastListeningSecond == 40L }.takeIf { it.size == 2 }
            }
        } finally {
            db.close()
        }

        // The detail asked again (as the screen does when it comes back): 80 s less.
        detail.loadSubscriptionDetail(false)
        ScreensBackend.awaitValue { detail.audioBookDetail.value.remainingQuota.takeIf { it == left(599) } }
    }
}
