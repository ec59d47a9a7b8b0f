package com.sysabex.gncplay.view.fragment.invitefriend

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account.AccountHelper
import app.menu.cache.MemoryMenuStore
import com.google.gson.Gson
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.analytics.AnalyticsWorld
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import com.sysabex.model.api.RetrofitAPI
import invitefriend.ReferralBadgeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.offer.BillingPeriod
import session.PrefsUserSession
import user.UserProviderImpl

/**
 * The job "invite friends": the invite screen's view model (InviteFriendFragment's, as its factory joins it:
 * ReferralInfoLoader over ReferralRepository, the signed-in user, the capability manager) shows the user's referral
 * code and how many friends are still needed, from the backend stand-in. (The screen itself draws only in
 * MainActivity, whose mini-player padding it reads.)
 *
 * The same page: it shows the campaign the stand-in keeps (friends needed for a gift, its period, the rules)
 * and the user's progress; a friend who joins with the user's code lights the account's invite badge
 * (ReferralBadgeManager, as App sets it up) until the user opens the page again, which then counts the friend; the
 * third friend wins the user a gift.
 */
@RunWith(RobolectricTestRunner::class)
class InviteFriendProgressTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App.onCreate sets up: the locator's signed-in user (with a phone number: the code is offered to users
        // with one), the API, the invite badge.
        ServiceLocator.initialize(app)
        UserProviderImpl.init(PrefsUserSession(app.getSharedPreferences("invite-progress", Context.MODE_PRIVATE), Gson()))
        val user = Gson().toJsonTree(backend.api.service.getUserInfo().execute().body()!!.result).asJsonObject
        user.addProperty("msisdn", "5321234567")
        AccountHelper.getUserProvider().saveUser(Gson().fromJson(user, User::class.java))
        RetrofitAPI.init(app, AccountHelper.getUserProvider(), MemoryMenuStore(), backend.api, null)
        ReferralBadgeManager.init(AccountHelper.getUserProvider())
    }

    @After
    fun stop() {
        ScreensAppState.clearInstances(RetrofitAPI::class.java, ReferralBadgeManager::class.java, UserProviderImpl::class.java)
        AnalyticsWorld.clear()
        ScreensAppState.clear()
    }

    @Test
    fun inviteScreenShowsTheUsersCodeAndProgress() {
        val referral = backend.api.service2.referralInfo.execute().body()!!.result
        val vm = InviteFriendViewModel.createFactory().create(InviteFriendViewModel::class.java)

        val data = ScreensBackend.awaitValue { vm.inviteFriendData.value }
        assertEquals(referral.referralCode, data.codeCardData.code)
        // A user with a phone number gets the code row (copy, invite, enter a code).
        assertTrue(data.codeCardData.userHasMsisdn)
        assertEquals(referral.activationsNeeded, data.earningsCardData.remainingFriendCount)
        assertEquals(referral.activationsEarned, data.earningsCardData.completedFriendCount)
    }

    @Test
    fun friendWhoJoinsWithTheCodeLightsTheBadgeUntilThePageShowsThem() {
        val first = page()
        assertEquals(3, first.codeCardData.friendCount)
        assertEquals(1, first.codeCardData.pricePeriod)
        assertEquals(BillingPeriod.MONTH, first.codeCardData.period)
        assertEquals(3, first.campaignConditions.value.size)
        assertEquals(0 to 3, first.earningsCardData.completedFriendCount to first.earningsCardData.remainingFriendCount)
        assertFalse(badge())

        backend.server.enterReferralCode(backend.server.addListener("Ayse Kaya", "905551112233"), first.codeCardData.code)
        assertTrue(badge())

        val second = page()
        assertEquals(1 to 2, second.earningsCardData.completedFriendCount to second.earningsCardData.remainingFriendCount)
        assertFalse(badge())
    }

    @Test
    fun thirdFriendWinsAGift() {
        val code = page().codeCardData.code
        for (friend in listOf("Ayse", "Can", "Deniz")) backend.server.enterReferralCode(backend.server.addListener(friend, ""), code)

        val earnings = page().earningsCardData
        assertTrue(earnings.isEarnedByInvite())
        assertEquals(0 to 3, earnings.completedFriendCount to earnings.remainingFriendCount)
        assertEquals(2, earnings.remainingPremiumCount)
        assertTrue(earnings.premiumEndDate.isNotEmpty())
    }

    /** The invite page's data once loaded (a new view model each time, as each opening of the page makes one). */
    private fun page(): InviteFriendData {
        val vm = InviteFriendViewModel.createFactory().create(InviteFriendViewModel::class.java)
        return ScreensBackend.awaitValue { vm.inviteFriendData.value }
    }

    /** Whether the account's invite badge is lit after the refresh the account screen starts. */
    private fun badge(): Boolean {
        var lit: Boolean? = null
        ReferralBadgeManager.getInstance().refresh { lit = ReferralBadgeManager.getInstance().hasNewReferralInfo() }
        return ScreensBackend.awaitValue { lit }
    }
}
