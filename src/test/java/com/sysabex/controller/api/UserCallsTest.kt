package com.sysabex.controller.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import app.logging.Logger
import app.usecase.Result
import app.user.MemoryUserProvider
import com.sysabex.api.ApiService
import com.sysabex.model.OtpValidateBody
import com.sysabex.model.RequestOtpBody
import com.sysabex.model.api.ApiResponse
import network.ConnectionState
import network.Connectivity
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import stubs.backend.BackendServer
import token.TokenSessionImpl
import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import java.nio.file.Paths
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Shadows.shadowOf
import login.usecase.CheckUserName
import login.usecase.UpdateProfileVisibility
import login.usecase.UpdateUserProfile
import user.repository.UserLookupMode
import user.repository.UserRepository

/**
 * The user's calls as UserRepository sends them (ApiRepository.getService2() = ApiService.service2, on the app's
 * OkHttp client with its cookies and tokens) against the backend stand-in: the job "add a phone number with the
 * code sent by SMS" and the profile edits.
 */
@RunWith(RobolectricTestRunner::class)
class UserCallsTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: BackendServer
    private lateinit var api: ApiService

    @Before
    fun start() {
        server = BackendServer.start(0, Paths.get("stubs", "backend", "data"), state.root.toPath())
        api = ApiService(context, TokenSessionImpl(TokenStorePrefs(context)), Online(), QuietLogger)
        // The process's ApiService (ApiService.init keeps the first), which UserRepository reads.
        ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, api)
    }

    @After
    fun stop() {
        server.stop()
        ApiService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun phoneNumberIsAddedOnlyWithTheCodeSentBySms() {
        val service = api.service2
        assertTrue(result(service.otpRequest(RequestOtpBody("905551112233", "add"))))
        val code = server.smsCodeSentTo("905551112233")!!
        val wrong = if (code == "0000") "1111" else "0000"

        // A wrong code is answered false, as the code screens read a wrong code.
        assertFalse(result(service.otpValidate(OtpValidateBody("905551112233", "add", wrong))))
        assertEquals("", result(service.getUserInfo()).msisdn)

        assertTrue(result(service.otpValidate(OtpValidateBody("905551112233", "add", code))))
        assertEquals("905551112233", result(service.getUserInfo()).msisdn)
    }

    @Test
    fun profileEditsComeBackWithTheUserAndTakenNamesAreRefused() = offTheMainThread {
        // As the profile-edit screen joins them: the login use cases on UserRepository, which keeps the signed-in user.
        val users = MemoryUserProvider()
        val repository = UserRepository(users)
        repository.getUser(UserLookupMode.NetworkOnly)
        assertEquals(Result.Success(false), CheckUserName(repository)(CheckUserName.Params("ece.roads")))
        assertEquals(Result.Success(true), CheckUserName(repository)(CheckUserName.Params("ada.l")))
        // A malformed name is an error answer (the app's callback names it through App's texts, not here).
        assertEquals(1005, api.service2.checkUserName("a").execute().body()!!.error.code)

        val edit = UpdateUserProfile.Params(listOf(ProfileChunkId.USER_REAL_NAME, ProfileChunkId.USER_NAME), "Ada Lovelace", "ada.l")
        assertEquals(Result.Success(true), UpdateUserProfile(repository)(edit))
        assertEquals(Result.Success(true), UpdateProfileVisibility(repository)(UpdateProfileVisibility.Params(true)))
        assertEquals("Ada", users.getCurrentUser()!!.firstName)

        val user = repository.getUser(UserLookupMode.NetworkOnly)
        assertEquals("Ada Lovelace", user.name)
        assertEquals("ada.l", user.username)
        assertTrue(user.isPublicProfile)
    }

    @Test
    fun uploadedProfilePictureIsServedUntilDeleted() {
        val service = api.service2
        val jpeg = byteArrayOf(-1, -40, -1, -32, 1, 2, 3, 0, 10, 13)
        val part = MultipartBody.Part.createFormData("image", "profile_pic.jpg", jpeg.toRequestBody())
        assertTrue(result(service.uploadProfilePicture(part)))

        val avatarUrl = result(service.getUserInfo()).avatarUrl
        api.okClient.newCall(Request.Builder().url(avatarUrl).build()).execute().use {
            assertArrayEquals(jpeg, it.body!!.bytes())
        }

        assertTrue(result(service.deleteProfilePicture()))
        assertEquals("", result(service.getUserInfo()).avatarUrl)
    }

    /** Runs the app's suspending calls on a worker while the main looper (where Retrofit answers) keeps turning. */
    private fun <T> offTheMainThread(block: suspend () -> T): T {
        val work = CoroutineScope(Dispatchers.IO).async { block() }
        val until = System.currentTimeMillis() + 10_000
        while (!work.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { withTimeout(1_000) { work.await() } }
    }

    /** The answer's result; fails when the server sent an error instead. */
    private fun <T> result(call: Call<ApiResponse<T>>): T {
        val answer = call.execute().body()!!
        assertNull("error answer", answer.error)
        return answer.result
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
}
