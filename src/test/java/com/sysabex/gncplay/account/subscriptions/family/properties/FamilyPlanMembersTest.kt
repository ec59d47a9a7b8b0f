package com.sysabex.gncplay.account.subscriptions.family.properties

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import app.account.UserListChecker
import app.deeplink.DeeplinkParser
import app.family.api.FamilyPlanRepository
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.subscriptions.SubscriptionsAppState
import com.sysabex.gncplay.account.subscriptions.detail.PlanAddress
import com.sysabex.gncplay.account.subscriptions.detail.PlanMemberStatus
import com.sysabex.gncplay.account.subscriptions.detail.SubscriptionDetailViewModel
import com.sysabex.gncplay.account.subscriptions.family.properties.FamilyForms.user
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import kotlinx.coroutines.runBlocking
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
import uievent.Refresh
import uievent.ShareInvitation
import uievent.UiEvent
import java.time.Duration

/**
 * The job "family plan (invite, join, members)": the signed-in user holds the family package (given by the test:
 * billing answers unpaid) and starts the plan (FamilyPropertiesViewModel FAMILY from its factory), which hands on an
 * invite link; another listener (on another phone: the stand-in knows it by its access token) opens the link and
 * joins (FAMILY_SUB with the link's token); the holder's plan detail (SubscriptionDetailViewModel from its factory,
 * for the package the server lists) shows the member, removable, and kicking them takes them off the plan.
 *
 * The job "change the family plan's address": the plan's forms (FamilyPropertiesViewModel from its factory, as
 * FamilyPropertiesFragment builds it) suggest addresses from the stand-in's directory as the user types; the holder's
 * change (ADDRESS_CHANGE, as the plan detail opens it for the holder) becomes the plan's address and asks the member
 * who lives elsewhere to follow (the member's plan detail: address to change, days left); the member's own change
 * (ADDRESS_CHANGE_SUB) answers it. The family package is given by the test (billing answers unpaid).
 */
@RunWith(RobolectricTestRunner::class)
class FamilyPlanMembersTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val holder = user(1, "Demo Listener", "demo@localhost")
    private val member = user(2, "Ayse Kaya", "ayse@example.com")

    @Before
    fun start() {
        // What ServiceLocator sets up at the start (the menu cache, SubscriptionTextsManager), where no earlier test did.
        SubscriptionsAppState.setUpPlanPages(context)
    }

    @After
    fun stop() {
        UserListChecker.getInstance().clearUser()
        backend.api.tokenManager.accessToken = null
        ScreensAppState.clear()
    }

    // Invite, join, members.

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

    // The plan's address.

    @Test
    fun holdersNewAddressBecomesThePlansAndTheMemberIsAskedToFollow() {
        backend.server.givePackage(1, "503")
        val memberToken = backend.server.addListener("Ayse Kaya", "905551112233")
        // Both start at the same address (the holder's start form, the member's join form by the invite link).
        val start = form(FamilyPropertiesType.FAMILY, "", holder)
        choose(start.first, "moda 12")
        start.first.submit()
        val link = ScreensBackend.awaitValue { start.second.filterIsInstance<ShareInvitation>().firstOrNull() }.invitationUrl
        val inviteToken = (DeeplinkParser().parse(link, false) as InviteLinkRoute).inviteToken
        val join = form(FamilyPropertiesType.FAMILY_SUB, inviteToken, member, memberToken)
        choose(join.first, "moda 12")
        join.first.submit()
        ScreensBackend.awaitValue { join.second.firstOrNull { it == FamilyJoined } }

        val change = form(FamilyPropertiesType.ADDRESS_CHANGE, MODA, holder)
        choose(change.first, "ankara")
        change.first.submit()
        ScreensBackend.awaitValue { change.second.firstOrNull { it == Refresh } }

        assertEquals(PlanAddress(ANKARA, canChangeAddress = true), address(holder))
        assertEquals(PlanAddress(MODA, shouldChangeAddress = true, addressChangeRemainingDays = 30), address(member, memberToken))

        val follow = form(FamilyPropertiesType.ADDRESS_CHANGE_SUB, MODA, member, memberToken)
        choose(follow.first, "ataturk")
        follow.first.submit()
        ScreensBackend.awaitValue { follow.second.firstOrNull { it == Refresh } }
        assertEquals(PlanAddress(ANKARA), address(member, memberToken))
    }

    /** The holder starts the plan, a listener joins by the invite link; the holder's plan detail once it shows them. */
    private fun planWithOneMember(): Pair<SubscriptionDetailViewModel, String> {
        // The holder is the signed-in user.
        UserListChecker.getInstance().saveUser(holder)
        backend.server.givePackage(1, "503")
        val memberToken = backend.server.addListener("Ayse Kaya", "905551112233")

        val start = FamilyForms.form(FamilyPropertiesType.FAMILY, "", holder)
        start.first.submit()
        val link = ScreensBackend.awaitValue { start.second.filterIsInstance<ShareInvitation>().firstOrNull() }.invitationUrl

        // The member's phone opens the link (as NavigationController routes it) and sends the join form.
        val inviteToken = (DeeplinkParser().parse(link, false) as InviteLinkRoute).inviteToken
        backend.api.tokenManager.accessToken = memberToken
        val join = FamilyForms.form(FamilyPropertiesType.FAMILY_SUB, inviteToken, member)
        join.first.submit()
        ScreensBackend.awaitValue { join.second.firstOrNull { it == FamilyJoined } }
        backend.api.tokenManager.accessToken = null

        val info = runBlocking { FamilyPlanRepository().getOfferedPackage() }.userListeningPackages!!.single()!!
        val plan = SubscriptionDetailViewModel.factory(context, info).create(SubscriptionDetailViewModel::class.java)
        ScreensBackend.awaitValue { plan.takeIf { it.multiPlanDetail.value.state == LoadState.SUCCESS && it.invitationUrl.isNotEmpty() } }
        return plan to link
    }

    /** Types the query into the address field and takes the one suggestion the directory gives for it. */
    private fun choose(vm: FamilyPropertiesViewModel, query: String) {
        vm.onAddressInputChanged(TextFieldValue(query))
        // The form asks once typing pauses (its debounce): the looper's clock moves on while waiting.
        vm.onAddressSuggestionSelected(ScreensBackend.awaitValue(Duration.ofMillis(100)) { vm.addressSuggestions.singleOrNull() })
    }

    /** The user's plan detail (the package the stand-in lists for the user), once loaded: its address card. */
    private fun address(user: User, token: String? = null): PlanAddress {
        UserListChecker.getInstance().saveUser(user)
        backend.api.tokenManager.accessToken = token
        val info = runBlocking { FamilyPlanRepository().getOfferedPackage() }.userListeningPackages!!.single()!!
        val plan = SubscriptionDetailViewModel.factory(context, info).create(SubscriptionDetailViewModel::class.java)
        return ScreensBackend.awaitValue { plan.multiPlanDetail.value.takeIf { it.state == LoadState.SUCCESS } }.multiPlanAddress
    }

    /**
     * A form as the user on [token]'s phone (none: the signed-in user's) fills it in; the events it sends. [arg]: the
     * plan's address for the address changes, the invite link's token for FAMILY_SUB.
     */
    private fun form(type: FamilyPropertiesType, arg: String, user: User, token: String? = null): Pair<FamilyPropertiesViewModel, List<UiEvent>> {
        backend.api.tokenManager.accessToken = token
        val address = if (type == FamilyPropertiesType.ADDRESS_CHANGE || type == FamilyPropertiesType.ADDRESS_CHANGE_SUB) arg else ""
        val inviteToken = if (type == FamilyPropertiesType.FAMILY_SUB) arg else ""
        return FamilyForms.form(type, inviteToken, user, address)
    }

    private companion object {
        const val MODA = "Caferaga Mah. Moda Cad. No:12 Kadikoy/Istanbul"
        const val ANKARA = "Kizilay Mah. Ataturk Blv. No:5 Cankaya/Ankara"
    }
}
