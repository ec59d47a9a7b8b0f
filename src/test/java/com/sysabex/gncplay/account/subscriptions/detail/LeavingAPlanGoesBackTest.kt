package com.sysabex.gncplay.account.subscriptions.detail

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.UserListChecker
import app.deeplink.DeeplinkParser
import app.family.api.FamilyPlanRepository
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.SubscriptionsAppState
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyForms.form
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyForms.user
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyPropertiesType
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ScreenHostActivity
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Companion.awaitValue
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import kotlinx.coroutines.runBlocking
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
import java.time.Duration

/**
 * A member of a family plan opens their plan's page (MySubscriptionDetailFragment), taps "leave
 * plan" and approves; the server takes them off the plan and the page goes back (the view model sent an event the
 * screen did not wait for, so the page stayed open on the plan left).
 */
@RunWith(RobolectricTestRunner::class)
class LeavingAPlanGoesBackTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private var host: ActivityController<ScreenHostActivity>? = null

    @Before
    fun start() {
        AnalyticsWorld.start(app)
        // What ServiceLocator sets up at the start (the menu cache, SubscriptionTextsManager), where no earlier test did.
        SubscriptionsAppState.setUpPlanPages(app)
        ScreensAppState.setUpWhereUnset(LocalBroadcaster::class.java) { LocalBroadcaster.initialize(app) }
    }

    @After
    fun stop() {
        host?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        UserListChecker.getInstance().clearUser()
        backend.api.tokenManager.accessToken = null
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
}
