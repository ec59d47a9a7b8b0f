package app.subscription.otp

import app.user.MemoryUserProvider
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import com.sysabex.gncplay.view.fragment.screens.ScreensBackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The job "add a phone number with the code sent by SMS": the sheet's view model (OtpBottomSheetFragment's, as
 * its factory joins it) asks the stand-in for a code, and the six-digit code "sent by SMS", typed in, adds the number
 * to the user (the sheet sends only a code of six characters).
 */
@RunWith(RobolectricTestRunner::class)
class OtpSheetCodeTest {

    @get:Rule
    val backend = ScreensBackendRule()

    private val users = MemoryUserProvider()

    @Test
    fun theCodeSentBySmsAddsTheNumber() {
        val vm = OtpViewModel.createFactory(users).create(OtpViewModel::class.java)
        vm.onMsisdnChanged(NUMBER)
        vm.completeSubscription()
        ScreensBackend.awaitValue { vm.inputMode.takeIf { it == OtpStep.SMS } }

        vm.otp = backend.server.smsCodeSentTo(NUMBER)!!
        vm.confirmOtp()

        assertEquals(NUMBER, ScreensBackend.awaitValue { users.getUser()?.msisdn?.takeIf { it.isNotEmpty() } })
    }

    private companion object {
        const val NUMBER = "5321234567"
    }
}
