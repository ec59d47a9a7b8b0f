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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.PrefsUserSession
import user.UserProviderImpl

/**
 * Issue 12, job "invite friends": the invite screen's view model (InviteFriendFragment's, as its factory joins it:
 * ReferralInfoLoader over ReferralRepository, the signed-in user, the capability manager) shows the user's referral
 * code and how many friends are still needed, from the backend stand-in. (The screen itself draws only in
 * MainActivity, whose mini-player padding it reads.)
 */
@RunWith(RobolectricTestRunner::class)
class InviteFriendCodeTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        ScreensAppState.setUp(app)
        AnalyticsWorld.start(app)
        // What App.onCreate sets up: the locator's signed-in user (here with a phone number: the code is offered to
        // users with one) and the API.
        ServiceLocator.initialize(app)
        UserProviderImpl.init(PrefsUserSession(app.getSharedPreferences("invite-screen", Context.MODE_PRIVATE), Gson()))
        val user = Gson().toJsonTree(backend.api.service.getUserInfo().execute().body()!!.result).asJsonObject
        user.addProperty("msisdn", "5321234567")
        AccountHelper.getUserProvider().saveUser(Gson().fromJson(user, User::class.java))
        RetrofitAPI.init(app, AccountHelper.getUserProvider(), MemoryMenuStore(), backend.api, null)
    }

    @After
    fun stop() {
        ScreensAppState.clearInstances(RetrofitAPI::class.java, UserProviderImpl::class.java)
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
}
