package app.profile.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.profile.crop.CropPhotoViewModel
import app.user.MemoryUserProvider
import com.sysabex.gncplay.App
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import com.sysabex.gncplay.view.fragment.screens.ScreensAppState
import com.sysabex.gncplay.view.fragment.screens.ScreensBackend
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uievent.SuccessEvent
import uievent.UiEvent
import java.time.Duration

/**
 * The job "profile (edit name and photo, crop)" and "input validation messages": the edit screens' view models
 * as their factories build them (ProfileEditViewModel.createFactory, CropPhotoViewModel.provideFactory: UserRepository
 * on ApiRepository) against the backend stand-in. A saved name reaches the server and the stored user; a cropped
 * photo is uploaded and the user read again shows it; a typed user name the server refuses gets the app's message for
 * the refusal's error code (here the general one), one it accepts gets the approval message.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditJobsTest {

    @get:Rule
    val state = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val users = MemoryUserProvider()
    private lateinit var backend: ScreensBackend

    // A refused check's message is named by the app's error callback through App (its resource names).
    private val appInstance = App::class.java.getDeclaredField("appInstance").apply { isAccessible = true }

    @Before
    fun start() {
        backend = ScreensBackend(context, state.root.toPath())
        ScreensAppState.setUp(context)
        ServiceLocator.initialize(context)
        appInstance.set(null, App())
    }

    @After
    fun stop() {
        appInstance.set(null, null)
        ScreensAppState.clear()
        backend.stop()
    }

    @Test
    fun savedRealNameIsOnTheServerAndInTheStoredUser() {
        val vm = ProfileEditViewModel.createFactory(ProfileChunkId.USER_REAL_NAME, users)
            .create(ProfileEditViewModel::class.java)
        vm.loadUserInfo()
        await { vm.getCurrentText().ifEmpty { null } }

        vm.setFormState(TextFieldValue("Ada Lovelace"))
        vm.save()

        assertEquals("Ada Lovelace", await { users.getUser()?.name?.takeIf { it == "Ada Lovelace" } })
        assertEquals("Ada Lovelace", backend.api.service2.getUserInfo().execute().body()!!.result.name)
    }

    @Test
    fun croppedPhotoIsUploadedAndShownOnTheUser() {
        val vm = CropPhotoViewModel.provideFactory(users).create(CropPhotoViewModel::class.java)
        val events = mutableListOf<UiEvent>()
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

        vm.saveCroppedPhoto(photo, state.newFolder("crop"))

        assertEquals(SuccessEvent, await { events.firstOrNull() })
        assertTrue(vm.croppedFile.value!!.length() > 0)
        assertTrue(users.getUser()!!.avatarUrl.endsWith("user/profilepicture/id/1"))
    }

    @Test
    fun typedUserNameGetsTheRuleMessageOrTheApproval() {
        val vm = ProfileEditViewModel.createFactory(ProfileChunkId.USER_NAME, users)
            .create(ProfileEditViewModel::class.java)

        vm.setFormState(TextFieldValue("no spaces!"))
        val refused = await { vm.statusFlow.value as? FeedbackMessage.TextMessage }
        assertEquals(context.getString(R.string.default_error_message), refused.message)

        vm.setFormState(TextFieldValue("ada.lovelace"))
        val approved = await { vm.statusFlow.value as? FeedbackMessage.ResourceMessage }
        assertEquals(R.string.user_name_check_approved, approved.messageRes)
    }

    /** Runs the main looper, its clock moving on (the name check waits 250 ms for typing to settle), until [read] gives a value. */
    private fun <T> await(read: () -> T?): T = ScreensBackend.awaitValue {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        read()
    }
}
