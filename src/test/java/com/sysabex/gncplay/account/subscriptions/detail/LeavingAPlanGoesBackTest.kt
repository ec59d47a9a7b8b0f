package com.sysabex.gncplay.account.subscriptions.detail

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.account.UserListChecker
import app.auth2.TokenSource
import app.deeplink.DeeplinkParser
import app.family.api.FamilyPlanRepository
import app.menu.cache.MenuCache
import app.playlists.LifecycleScopeProvider
import app.subscriptions.info.SubscriptionTextsManager
import app.user.MemoryUserProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesViewModel
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import com.sysabex.model.util.ModelUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import route.InviteLinkRoute
import uievent.FamilyJoined
import uievent.ShareInvitation
import uievent.UiEvent
import user.UserProviderImpl
import java.time.Duration

/**
 * Issue 34, item 3: a member of a family plan opens their plan's page (MySubscriptionDetailFragment), taps "leave
 * plan" and approves; the server takes them off the plan and the page goes back (the view model sent an event the
 * screen did not wait for, so the page stayed open on the plan left).
 */
@RunWith(RobolectricTestRunner::class)
class LeavingAPlanGoesBackTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val setHere = mutableListOf<java.lang.reflect.Field>()
    private var host: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        AnalyticsWorld.start(app)
        ScreensAppState.setUp(app)
        ServiceLocator.initialize(app)
        // What ServiceLocator sets up at the start (accountStore, SubscriptionTextsManager), where no earlier test did.
        setUpOnce(MenuCache::class.java) {
            MenuCache.initialize(SharedPrefsMenuStore(app.getSharedPreferences("menu", Context.MODE_PRIVATE), ModelUtils.getGson()))
        }
        setUpOnce(SubscriptionTextsManager::class.java) {
            SubscriptionTextsManager.initialize(LifecycleScopeProvider.scope, MenuCache.getInstance(), object : TokenSource {
                override fun token() = "tr"
            })
        }
        setUpOnce(UserProviderImpl::class.java) {}
        setUpOnce(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
    }

    @After
    fun stop() {
        host?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        UserListChecker.getInstance().clearUser()
        backend.api.tokenManager.accessToken = null
        setHere.forEach { it.set(null, null) }
        ScreensAppState.clear()
        AnalyticsWorld.clear()
    }

    @Test
    fun memberWhoLeavesThePlanIsTakenBack() {
        // The holder (the stand-in's listener, given the family package) starts the plan; another listener joins.
        backend.server.givePackage(1, "503")
        val memberToken = backend.server.addListener("Ayse Kaya", "905551112233")
        val plan = form(FamilyPropertiesType.FAMILY, "", user(1, "Demo Listener", "demo@localhost"))
        plan.first.submit()
        val link = awaitValue { plan.second.filterIsInstance<ShareInvitation>().firstOrNull() }.invitationUrl
        backend.api.tokenManager.accessToken = memberToken
        val member = user(2, "Ayse Kaya", "ayse@example.com")
        val join = form(FamilyPropertiesType.FAMILY_SUB, (DeeplinkParser().parse(link, false) as InviteLinkRoute).inviteToken, member)
        join.first.submit()
        awaitValue { join.second.firstOrNull { it == FamilyJoined } }

        // The member's phone: their plan's page, as their subscriptions list opens it.
        UserListChecker.getInstance().saveUser(member)
        val info = runBlocking { FamilyPlanRepository().getOfferedPackage() }.userListeningPackages!!.single()!!
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().also { host = it }.get()
        val page = MySubscriptionDetailFragment.newInstance(info)
        activity.show(page)
        val leave = app.getString(R.string.my_subscriptions_leave_plan)
        awaitValue { ComposeTexts.laidOut(page.requireView().also { ViewTexts.layOut(it) }).takeIf { leave in it } }

        ComposeTexts.click(page.requireView(), leave)
        shadowOf(Looper.getMainLooper()).idle()
        ViewTexts.click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.approve))

        awaitValue { activity.takeIf { it.isFinishing } }
        // The holder's plan has no member left.
        backend.api.tokenManager.accessToken = null
        assertEquals(emptyList<Any>(), runBlocking { FamilyPlanRepository().getMultiPlanDetail("FAMILY") }.subMembers)
    }

    private fun form(type: FamilyPropertiesType, inviteToken: String, user: User): Pair<FamilyPropertiesViewModel, List<UiEvent>> {
        val users = MemoryUserProvider().apply { saveUser(user) }
        val vm = FamilyPropertiesViewModel.factory(type, "", inviteToken, users).create(FamilyPropertiesViewModel::class.java)
        val events = mutableListOf<UiEvent>()
        vm.viewModelScope.launch { vm.eventFlow.collect { events += it } }
        return vm to events
    }

    private fun user(id: Long, name: String, email: String): User = ModelUtils.getGson().fromJson(
        """{"id":$id,"userId":$id,"name":"$name","email":"$email","birthDate":631152000000}""", User::class.java)

    private fun setUpOnce(owner: Class<*>, init: () -> Unit) {
        val f = owner.getDeclaredField("instance").apply { isAccessible = true }
        if (f.get(null) == null) {
            init()
            setHere.add(f)
        }
    }
}
