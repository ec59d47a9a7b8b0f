/*
 * Drives OtpViewModel as built by its factory against BackendServer, after swapping ApiService's
 * process-wide instance by reflection so the view model's calls reach this test's server. The code
 * the server records as sent by SMS is read back. The first test checks that a different code
 * leaves no user and that the real code stores one with the number. The second test shortens the
 * countdown and waits for the expired state. awaitValue idles the main looper, where the view
 * model's work runs.
 */
package otp.viewmodel

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.logging.Logger
import app.user.MemoryUserProvider
import com.sysabex.api.ApiService
import network.ConnectionState
import network.Connectivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import token.TokenSessionImpl
import java.nio.file.Paths

/**
 * The job "add a phone number with the code sent by SMS": OtpViewModel as its factory builds it (RequestOtp,
 * ValidateOtp, GetUserInfo on UserRepository, ApiRepository.getService2()) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OtpViewModelTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private val users = MemoryUserProvider()

    @Before
    fun start() {
        // Port 0 picks a free port; the state folder keeps the server's writes inside this test.
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.root.toPath())
        // The process keeps one ApiService (ApiService.init keeps the first): point it at this test's server.
        ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .set(null, ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online(), QuietLogger))
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun numberIsAddedWithTheCodeSentBySmsAndNotWithAnotherOne() {
        // The user provider passed here is where the user ends up after a valid code.
        val vm = OtpViewModel.provideFactory(users, "add").create(OtpViewModel::class.java)

        vm.requestOtp(NUMBER)
        // Null until the request has reached the server, so awaitValue polls for it.
        val code = awaitValue { server.smsCodeSentTo(NUMBER) }
        // A value under 120000 shows the countdown has started ticking, so the view model has
        // moved past sending the code.
        awaitValue { if (vm.remainingTime.value < 120_000L) true else null }
        assertEquals(OtpState.WaitingState, vm.state.value)

        // The wrong code always differs from the real one: a real "0000" gives "1111", anything
        // else gives "0000".
        vm.validateOtp(NUMBER, if (code == "0000") "1111" else "0000")
        // The sleep lets the HTTP answer come back on its own thread, and the idle then runs what
        // it posted to the main looper; after that, the user must still be absent.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(users.getUser())

        vm.validateOtp(NUMBER, code)
        // Polls until the user info fetched after validation is stored with the same number.
        assertEquals(NUMBER, awaitValue { users.getUser()?.msisdn })
    }

    @Test
    fun countdownEndsInTheExpiredState() {
        val vm = OtpViewModel.provideFactory(users, "add").create(OtpViewModel::class.java)
        // 1.5 seconds lets the countdown expire well within awaitValue's ten-second deadline.
        vm.remainingTime.value = 1_500L
        vm.startCountdown()
        awaitValue { if (vm.state.value == OtpState.ExpiredState) true else null }
    }

    /** Runs the main looper (the view model's scope) until the value shows up. */
    private fun <T> awaitValue(read: () -> T?): T {
        // Returns the first non-null read; after ten seconds it throws AssertionError, which fails
        // the test.
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private class Online : Connectivity {
        override var enabled = true
        override fun updateState(newState: ConnectionState) {}
        override fun isConnected() = true
    }

    private object QuietLogger : Logger {
        override fun error(tag: String, log: String) {}
        override fun info(tag: String, log: String) {}
        override fun log(tag: String?, message: String?, throwable: Throwable?) {}
    }

    private companion object {
        const val NUMBER = "905551112233"
    }
}
