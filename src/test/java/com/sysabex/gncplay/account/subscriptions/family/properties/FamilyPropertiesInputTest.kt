package com.sysabex.gncplay.account.subscriptions.family.properties

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.user.MemoryUserProvider
import com.sysabex.api.ApiService
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.Online
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend.QuietLogger
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import token.TokenSessionImpl

/**
 * Input validation on the family-plan form (FamilyPropertiesViewModel as its factory builds it): a name under three
 * letters and a malformed e-mail raise the fields' error flags (the screen shows their messages) and keep the form
 * from being sent; valid input clears them. Nothing is sent here.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyPropertiesInputTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // The repositories the factory builds read the process's ApiService.
        ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .set(null, ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online, QuietLogger))
    }

    @After
    fun stop() {
        ScreensAppState.clearInstances(ApiService::class.java)
    }

    @Test
    fun shortNameAndMalformedEmailAreRefusedUntilCorrected() {
        val vm = FamilyPropertiesViewModel.factory(FamilyPropertiesType.FAMILY, "", "", MemoryUserProvider())
            .create(FamilyPropertiesViewModel::class.java)
        vm.setBirthDate(5, 2, 1990)

        vm.onNameChanged("Al")
        vm.onEmailChanged("ali.demir@")
        assertTrue(vm.nameError.value)
        assertTrue(vm.emailError.value)
        assertFalse(vm.canSubmit.value)

        vm.onNameChanged("Ali Demir")
        assertFalse(vm.nameError.value)
        assertFalse(vm.canSubmit.value)

        vm.onEmailChanged("ali.demir@example.com")
        assertFalse(vm.emailError.value)
        assertTrue(vm.canSubmit.value)
    }
}
