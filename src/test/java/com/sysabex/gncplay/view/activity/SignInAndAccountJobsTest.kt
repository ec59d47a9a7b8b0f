package com.sysabex.gncplay.view.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.databinding.DataBindingUtil
import app.databinding.ProgressItemBinding
import com.huawei.hms.push.RemoteMessage
import com.obsalio.Obsalio
import com.obsalio.PushManager
import com.obsalio.nmhms.HmsRegistrationCallback
import com.obsalio.nmhms.NMHMSProviderImpl
import com.obsalio.nmhms.NMHuaweiService
import com.sysabex.api.ApiService
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.AccountSettingsFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.profile.edit.EditProfileFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ViewTexts
import imagepicker.cameraUri
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Sign-in, the account and the app's messages, as the start command runs the app (App from the manifest, the launcher
 * activity or a browser's link, sign-in against the stand-ins): the start that fails offline offers "try again", which
 * signs in once the phone is online (first by name: no listener is kept on the phone yet); a wrong SMS code of the
 * add-number flow is told as a wrong code; an access token the backend did not give is renewed with the refresh token;
 * an in-app message that comes while the app is open shows over it; Log out while offline says the app is offline;
 * the edit-profile photo sheet's camera row takes a photo to the crop step. Runs in a JVM of its own (surefire
 * execution signin-and-account-jobs): App sets the app's singletons for the rest of its JVM.
 */
@RunWith(AndroidStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = com.sysabex.gncplay.App::class, shadows = [ShadowNullTolerantCookieManager::class])
class SignInAndAccountJobsTest : StartedApp() {

    @Test
    fun aStartOfflineOffersTryAgainThatSignsInOnceOnline() {
        ComposeTexts.wakeUiDispatcher()
        val network = Network()
        network.off()
        try {
            driver.launch(driver.launchIntent(null))
            val preLogin = driver.runUntil(PreLoginActivity::class.java.name)
            val row = DataBindingUtil.getBinding<ProgressItemBinding>(
                (preLogin.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))!!
            driver.waitUntil("the start's retry") { row.title.visibility == View.VISIBLE }
            assertEquals(app.getString(R.string.network_unreachable), row.subtitle.text.toString())
            assertEquals(app.getString(R.string.try_again), row.title.text.toString())

            network.on()
            row.title.performClick()
        } finally {
            network.on()
        }
        driver.runUntil(StartApp.MAIN)
    }

    @Test
    fun aWrongSmsCodeIsToldAsAWrongCode() {
        val main = startWith(null)
        main.navigateToUrl("https://streamapp.example/newMsisdn", false)
        var form: View? = null
        driver.waitUntil("the add-number form") {
            form = (main.supportFragmentManager.findFragmentByTag("OtpFragment") as? CustomDialogFragment)?.dialog?.window?.decorView
            form != null && app.getString(R.string.otp_confirmation_button) in ComposeTexts.laidOut(form!!)
        }
        val number = "5551112233"
        setText(form!!, number)
        ComposeTexts.click(form!!, app.getString(R.string.otp_confirmation_button))
        driver.waitUntil("the code screen") {
            val texts = ComposeTexts.laidOut(form!!)
            app.getString(R.string.otp_confirmation) in texts && app.getString(R.string.otp_confirmation_button) !in texts
        }

        val sent = standIns.backend.smsCodeSentTo(number)!!
        setText(form!!, if (sent == "000000") "111111" else "000000")
        ComposeTexts.click(form!!, app.getString(R.string.complete_subscription_button))
        driver.waitUntil("the wrong code's message") {
            app.getString(R.string.otp_confirmation_error) in ViewTexts.texts(main.window.decorView)
        }
        // The bar leaves on the clock: one left showing would hold back a later test's (Material shows one at a time).
        driver.waitUntil("the wrong code's message gone") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            app.getString(R.string.otp_confirmation_error) !in ViewTexts.texts(main.window.decorView)
        }
    }

    @Test
    fun anAccessTokenTheBackendDidNotGiveIsRenewedWithTheRefreshToken() {
        val main = startWith(null)
        val tokens = ApiService.getInstance().tokenManager
        val refresh = tokens.refreshToken
        // An access token the backend did not give (as one that ran out): the account page's calls are refused with 401,
        // and the app asks again with its refresh token, which the backend renews.
        tokens.accessToken = "an-access-token-the-backend-did-not-give"
        main.navigateToUrl("https://streamapp.example/hesabim", false)
        driver.waitUntil("the renewed tokens") { tokens.refreshToken != refresh }
        assertNotEquals("an-access-token-the-backend-did-not-give", tokens.accessToken)
        driver.waitUntil("the account page with the listener") {
            val page = StartApp.screenOf(main) as? AccountSettingsFragment
            page != null && "Demo Listener" in ComposeTexts.laidOut(page.requireView())
        }
    }

    @Test
    fun anInAppMessageThatComesWhileTheAppIsOpenShowsOverIt() {
        startWith(null)

        // The device's push service hands the messaging SDK an in-app message (push type 10); the service hands it on
        // off the main thread.
        Obsalio.registerProviderComponent(NMHMSProviderImpl(app), HmsRegistrationCallback())
        val push = """{"pid":"94","piid":"9401","pt":10,"iam":{"t":"New for you","m":"A list made for your mornings","b":"Open"},"act":{"at":0}}"""
        Robolectric.buildService(NMHuaweiService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString(PushManager.KEY_PUSH_DATA, push) }))

        driver.waitUntil("the in-app message") {
            val dialog = ShadowDialog.getLatestDialog()
            dialog != null && dialog.isShowing && "A list made for your mornings" in ViewTexts.texts(dialog.window!!.decorView)
        }
    }

    @Test
    fun logOutWhileOfflineSaysTheAppIsOffline() {
        val main = startWith("https://streamapp.example/hesabim")
        driver.waitUntil("the account page") { StartApp.screenOf(main) is AccountSettingsFragment }
        val page = StartApp.screenOf(main)!!.requireView()
        val logOut = app.getString(R.string.logout_user)
        driver.waitUntil("\"$logOut\" on the page") { (logOut in ComposeTexts.laidOut(page)).also { if (!it) scrollHome(main) } }

        val network = Network()
        network.off()
        try {
            ComposeTexts.click(page, logOut)
            driver.step()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Material's message bars show one at a time: one still leaving slides away on the clock, which moves on
            // meanwhile.
            driver.waitUntil("the offline message") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                app.getString(R.string.client_offline_message) in ViewTexts.texts(main.window.decorView)
            }
        } finally {
            network.on()
        }
        assertTrue(main.isSignedIn())
    }

    @Test
    fun theCameraRowTakesAProfilePhotoToTheCrop() {
        val main = startWith(null)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        main.navigateToUrl("https://streamapp.example/editProfile", false)
        driver.waitUntil("the edit-profile screen") { StartApp.screenOf(main) is EditProfileFragment }
        val screen = StartApp.screenOf(main)!!.requireView()
        driver.waitUntil("the avatar") { ComposeTexts.laidOut(screen).isNotEmpty() && StartDriver.node(screen) { "AVATAR" in it.contentDescriptions() } != null }
        StartDriver.node(screen) { "AVATAR" in it.contentDescriptions() && SemanticsActions.OnClick in it.config }!!
            .config[SemanticsActions.OnClick].action!!.invoke()

        val takePhoto = app.getString(R.string.choose_image_from_camera)
        driver.waitUntil("the photo sheet") {
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { takePhoto in ComposeTexts.laidOut(it) } == true
        }
        ComposeTexts.click(ShadowDialog.getLatestDialog().window!!.decorView, takePhoto)
        driver.waitUntil("the camera") { driver.outside.any { it.action == MediaStore.ACTION_IMAGE_CAPTURE } }

        // The camera app writes its photo to the file the app gave it, and answers OK.
        val camera = driver.outside.first { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        @Suppress("DEPRECATION")
        val photo = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(photo)!!.use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null)

        driver.waitUntil("the crop step") { app.getString(R.string.profile_photo_title) in ComposeTexts.laidOut(screen) }
        assertEquals(photo, cameraUri)
        // Back from the crop step, to the profile.
        driver.pressBack()
        driver.waitUntil("the profile again") { app.getString(R.string.profile_photo_title) !in ComposeTexts.laidOut(screen) }
    }

    /** The phone's connections as ConnectivityManager reports them: [off] takes them away, [on] gives them back. */
    private inner class Network {
        private val manager = app.getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        private val infos = manager.allNetworkInfo.toList()
        @Suppress("DEPRECATION")
        private val active = manager.activeNetworkInfo

        fun off() {
            for (info in infos) shadowOf(manager).setNetworkInfo(info.type, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, info.type, 0, false, NetworkInfo.State.DISCONNECTED))
            shadowOf(manager).setActiveNetworkInfo(null)
        }

        @Suppress("DEPRECATION")
        fun on() {
            for (info in infos) shadowOf(manager).setNetworkInfo(info.type, info)
            shadowOf(manager).setActiveNetworkInfo(active)
        }
    }

    /** Types into the (first) text field of the Compose view (its SetText action, as the keyboard's text arrives). */
    private fun setText(root: View, text: String) {
        StartDriver.node(root) { SemanticsActions.SetText in it.config }!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        driver.step()
    }

    private fun SemanticsNode.contentDescriptions(): List<String> =
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}
