package com.sysabex.gncplay.account.subscriptions.family.properties

import android.content.Context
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
import com.sysabex.gncplay.account.subscriptions.detail.PlanMemberStatus
import com.sysabex.gncplay.account.subscriptions.detail.SubscriptionDetailViewModel
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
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
import org.robolectric.RobolectricTestRunner
import route.InviteLinkRoute
import subscription.detail.ui.LoadState
import uievent.FamilyJoined
import uievent.ShareInvitation
import uievent.UiEvent
import user.UserProviderImpl

/**
 * Issue 9, job "family plan (invite, join, members)": the signed-in user holds the family package (given by the test:
 * billing answers unpaid) and starts the plan (FamilyPropertiesViewModel FAMILY from its factory), which hands on an
 * invite link; another listener (on another phone: the stand-in knows it by its access token) opens the link and
 * joins (FAMILY_SUB with the link's token); the holder's plan detail (SubscriptionDetailViewModel from its factory,
 * for the package the server lists) shows the member, removable, and kicking them takes them off the plan.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyPlanMembersTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val setHere = mutableListOf<java.lang.reflect.Field>()
    private val holder = user(1, "Demo Listener", "demo@localhost")

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        ServiceLocator.initialize(context)
        // What ServiceLocator sets up at the start (accountStore, SubscriptionTextsManager), where no earlier test did.
        setUpOnce(MenuCache::class.java) {
            MenuCache.initialize(SharedPrefsMenuStore(context.getSharedPreferences("menu", Context.MODE_PRIVATE), ModelUtils.getGson()))
        }
        setUpOnce(SubscriptionTextsManager::class.java) {
            SubscriptionTextsManager.initialize(LifecycleScopeProvider.scope, MenuCache.getInstance(), object : TokenSource {
                override fun token() = "tr"
            })
        }
        setUpOnce(UserProviderImpl::class.java) {}
        UserListChecker.getInstance().saveUser(holder)
    }

    @After
    fun stop() {
        UserListChecker.getInstance().clearUser()
        backend.api.tokenManager.accessToken = null
        setHere.forEach { it.set(null, null) }
        ScreensAppState.clear()
    }

    @Test
    fun holderInvitesAndTheJoinedMemberIsListed() {
        val (plan, link) = planWithOneMember()

        assertEquals(link, plan.invitationUrl)
        val detail = plan.multiPlanDetail.value
        assertEquals(PlanMemberStatus.MASTER, detail.master.status)
        assertEquals(context.getString(R.string.my_subscriptions_plan_detail_you), detail.master.title)
        assertEquals(listOf("Ayse Kaya" to PlanMemberStatus.REMOVE_ABLE), detail.subMembers.value.map { it.title to it.status })
        assertEquals(4, detail.multiPlanInvite.remainingMembers)
    }

    @Test
    fun kickedMemberLeavesThePlan() {
        val (plan, _) = planWithOneMember()

        plan.kickSubMember(plan.multiPlanDetail.value.subMembers.value.single())

        ScreensBackend.awaitValue { plan.multiPlanDetail.value.takeIf { it.subMembers.value.isEmpty() } }
        assertEquals(5, plan.multiPlanDetail.value.multiPlanInvite.remainingMembers)
    }

    /** The holder starts the plan, a listener joins by the invite link; the holder's plan detail once it shows them. */
    private fun planWithOneMember(): Pair<SubscriptionDetailViewModel, String> {
        backend.server.givePackage(1, "503")
        val memberToken = backend.server.addListener("Ayse Kaya", "905551112233")

        val start = form(FamilyPropertiesType.FAMILY, "", holder)
        start.first.submit()
        val link = ScreensBackend.awaitValue { start.second.filterIsInstance<ShareInvitation>().firstOrNull() }.invitationUrl

        // The member's phone opens the link (as NavigationController routes it) and sends the join form.
        val inviteToken = (DeeplinkParser().parse(link, false) as InviteLinkRoute).inviteToken
        backend.api.tokenManager.accessToken = memberToken
        val join = form(FamilyPropertiesType.FAMILY_SUB, inviteToken, user(2, "Ayse Kaya", "ayse@example.com"))
        join.first.submit()
        ScreensBackend.awaitValue { join.second.firstOrNull { it == FamilyJoined } }
        backend.api.tokenManager.accessToken = null

        val info = runBlocking { FamilyPlanRepository().getOfferedPackage() }.userListeningPackages!!.single()!!
        val plan = SubscriptionDetailViewModel.factory(context, info).create(SubscriptionDetailViewModel::class.java)
        ScreensBackend.awaitValue { plan.takeIf { it.multiPlanDetail.value.state == LoadState.SUCCESS && it.invitationUrl.isNotEmpty() } }
        return plan to link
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
