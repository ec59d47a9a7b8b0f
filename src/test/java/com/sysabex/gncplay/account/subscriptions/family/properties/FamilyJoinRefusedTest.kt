package com.sysabex.gncplay.account.subscriptions.family.properties

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.user.MemoryUserProvider
import com.sysabex.gncplay.App
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uievent.UiEvent

/**
 * The job "family plan (invite, join, members)": joining a family plan through an invite (the form of an invited
 * member, FamilyPropertiesViewModel FAMILY_SUB as its factory builds it) sends the join to the backend stand-in,
 * which holds no family plan (the listener holds no package: purchase checks stay in force) and refuses it; the
 * form then reports no joined plan.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyJoinRefusedTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    // The app's error callback names a refused request's error text through App (its resource names).
    private val appInstance = App::class.java.getDeclaredField("appInstance").apply { isAccessible = true }

    @Before
    fun start() {
        ScreensAppState.setUp(context)
        ServiceLocator.initialize(context)
        appInstance.set(null, App())
    }

    @After
    fun stop() {
        appInstance.set(null, null)
        ScreensAppState.clear()
    }

    @Test
    fun joinByInviteWithoutAPlanBehindItIsRefused() {
        val vm = FamilyPropertiesViewModel.factory(FamilyPropertiesType.FAMILY_SUB, "", "invite-token-1", MemoryUserProvider())
            .create(FamilyPropertiesViewModel::class.java)
        val events = mutableListOf<UiEvent>()
        vm.viewModelScope.launch { vm.eventFlow.collect { events += it } }
        vm.onNameChanged("Ali Demir")
        vm.onEmailChanged("ali.demir@example.com")
        vm.setBirthDate(5, 2, 1990)
        assertTrue(vm.canSubmit.value)

        val scope = vm.viewModelScope.coroutineContext[Job]!!
        val running = scope.children.count()
        vm.submit()
        assertEquals(running + 1, scope.children.count())
        // The join's coroutine ends once the server has answered.
        ScreensBackend.awaitValue { scope.children.count().takeIf { it == running } }

        assertEquals(emptyList<UiEvent>(), events)
    }
}
