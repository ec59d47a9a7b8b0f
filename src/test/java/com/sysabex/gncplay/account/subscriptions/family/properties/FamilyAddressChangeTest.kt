package com.sysabex.gncplay.account.subscriptions.family.properties

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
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
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.account.subscriptions.detail.PlanAddress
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
import uievent.Refresh
import uievent.ShareInvitation
import uievent.UiEvent
import user.UserProviderImpl
import java.time.Duration

/**
 * Issue 35, job "change the family plan's address": the plan's forms (FamilyPropertiesViewModel from its factory, as
 * FamilyPropertiesFragment builds it) suggest addresses from the stand-in's directory as the user types; the holder's
 * change (ADDRESS_CHANGE, as the plan detail opens it for the holder) becomes the plan's address and asks the member
 * who lives elsewhere to follow (the member's plan detail: address to change, days left); the member's own change
 * (ADDRESS_CHANGE_SUB) answers it. The family package is given by the test (billing answers unpaid).
 */
@RunWith(RobolectricTestRunner::class)
class FamilyAddressChangeTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val setHere = mutableListOf<java.lang.reflect.Field>()
    private val holder = user(1, "Demo Listener", "demo@localhost")
    private val member = user(2, "Ayse Kaya", "ayse@example.com")

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        ServiceLocator.initialize(context)
        // What ServiceLocator sets up at the start (the menu cache, SubscriptionTextsManager), where no earlier test did.
        setUpOnce(MenuCache::class.java) {
            MenuCache.initialize(SharedPrefsMenuStore(context.getSharedPreferences("menu", Context.MODE_PRIVATE), ModelUtils.getGson()))
        }
        setUpOnce(SubscriptionTextsManager::class.java) {
            SubscriptionTextsManager.initialize(LifecycleScopeProvider.scope, MenuCache.getInstance(), object : TokenSource {
                override fun token() = "tr"
            })
        }
        setUpOnce(UserProviderImpl::class.java) {}
    }

    @After
    fun stop() {
        UserListChecker.getInstance().clearUser()
        backend.api.tokenManager.accessToken = null
        setHere.forEach { it.set(null, null) }
        ScreensAppState.clear()
    }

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

    /** A form as the user on [token]'s phone (none: the signed-in user's) fills it in; the events it sends. */
    private fun form(type: FamilyPropertiesType, arg: String, user: User, token: String? = null): Pair<FamilyPropertiesViewModel, List<UiEvent>> {
        backend.api.tokenManager.accessToken = token
        val users = MemoryUserProvider().apply { saveUser(user) }
        val address = if (type == FamilyPropertiesType.ADDRESS_CHANGE || type == FamilyPropertiesType.ADDRESS_CHANGE_SUB) arg else ""
        val inviteToken = if (type == FamilyPropertiesType.FAMILY_SUB) arg else ""
        val vm = FamilyPropertiesViewModel.factory(type, address, inviteToken, users).create(FamilyPropertiesViewModel::class.java)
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

    private companion object {
        const val MODA = "Caferaga Mah. Moda Cad. No:12 Kadikoy/Istanbul"
        const val ANKARA = "Kizilay Mah. Ataturk Blv. No:5 Cankaya/Ankara"
    }
}
