package com.sysabex.gncplay.view.activity

import android.view.View
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sysabex.dssgate.ShadowNullTolerantCookieManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.concert.InAppBrowserFragment
import com.sysabex.gncplay.view.fragment.profile.edit.EditProfileFragment
import com.sysabex.gncplay.view.fragment.screens.ComposeTexts
import com.sysabex.gncplay.view.fragment.screens.ViewTexts.textViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * As the start command runs the app (App from the manifest, the launcher activity,
 * sign-in against the stand-ins): the delete-account pop-up that the edit-profile screen opens shows its own texts;
 * the splash shows the operator's intermediate page, which the backend stand-in serves from its data, to a listener
 * whose number is on that operator; the pre-login screen shows the update pop-up that the update server's stand-in
 * describes. The tests share one app process, as StartJobsTest's do: the pop-up's test runs
 * first (by name), before the listener's number gives the account an operator. Runs in a JVM of its own (surefire
 * execution started-splash-delete-popup): App sets the app's singletons for the rest of its JVM.
 */
@RunWith(AndroidStartRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = com.sysabex.gncplay.App::class, shadows = [ShadowNullTolerantCookieManager::class])
class SplashPageAndDeletePopupTest : StartedApp() {

    @Test
    fun a_deleteAccountPopupShowsItsOwnTexts() {
        val main = startWith(null)
        main.navigateToUrl("https://streamapp.example/editProfile", false)
        // The delete button ends the profile's list: the list is scrolled down until it shows.
        driver.waitUntil("the edit-profile screen with its delete button") {
            val screen = StartApp.screenOf(main) as? EditProfileFragment ?: return@waitUntil false
            val shown = app.getString(R.string.delete_myaccount) in ComposeTexts.laidOut(screen.requireView())
            if (!shown) scrollDown(screen.requireView())
            shown
        }

        ComposeTexts.click(StartApp.screenOf(main)!!.requireView(), app.getString(R.string.delete_myaccount))
        driver.step()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val texts = shownTexts().map { it.text.toString() }
        for (shown in listOf("Delete your account?",
                "Your lists, likes, follows and downloads will be deleted with your account.",
                "Delete my account", "Keep my account")) {
            assertTrue("$shown in $texts", shown in texts)
        }
    }

    @Test
    fun a_updateOfferedOnTheStartAndPutOffGoesOnToTheHome() {
        // A newer version that need not be taken (no forceUpdate). PreLoginActivity's optional pop-up answers with the
        // description's third and fourth texts (warnings, positive_button); its negative answer goes on as "no update".
        val description = File.createTempFile("update", ".json")
        description.writeText("""{"update":{"targetVersionCode":2667,"descriptions":{"en":{"message":"Version 9.6 is out.",
            "whatIsNew":"A faster start.","warnings":"Update","positive_button":"Later"}}}}""")
        System.setProperty(BackendServer.UPDATE_PROPERTY, description.path)
        try {
            driver.launch(driver.launchIntent(null))
            driver.runUntil(PreLoginActivity::class.java.name)
            driver.waitUntil("the update pop-up") { "A faster start." in shownTexts().map { it.text.toString() } }
        } finally {
            System.clearProperty(BackendServer.UPDATE_PROPERTY)
        }

        shownTexts().first { it.text.toString() == "Later" }.performClick()
        assertTrue(driver.runUntil(StartApp.MAIN) is MainActivity)
    }

    @Test
    fun a_updateRequiredOnTheStartShowsItsPopupAndItsNegativeButtonGoesOnToTheHome() {
        // The update server's stand-in serves a description of a newer version (2667, above the manifest's
        // 2666) that must be taken; the pre-login screen shows its message and buttons, and "Later" signs in.
        val description = File.createTempFile("update", ".json")
        description.writeText("""{"update":{"targetVersionCode":2667,"forceUpdate":true,"descriptions":{"en":
            {"message":"Version 9.6 is out.","positive_button":"Update","negative_button":"Later"}}}}""")
        System.setProperty(BackendServer.UPDATE_PROPERTY, description.path)
        try {
            driver.launch(driver.launchIntent(null))
            driver.runUntil(PreLoginActivity::class.java.name)
            driver.waitUntil("the update pop-up") { "Version 9.6 is out." in shownTexts().map { it.text.toString() } }
        } finally {
            System.clearProperty(BackendServer.UPDATE_PROPERTY)
        }
        val shown = shownTexts()
        for (text in listOf("Update", "Later")) assertTrue("$text in ${shown.map { it.text }}", shown.any { it.text.toString() == text })

        shown.first { it.text.toString() == "Later" }.performClick()
        assertTrue(driver.runUntil(StartApp.MAIN) is MainActivity)
    }

    @Test
    fun b_splashShowsTheOperatorsIntermediatePageToItsListener() {
        // The listener's number (the one they sign in with) is added to the account, as the app's number screen adds
        // it: the stand-in sends a code, the listener gives it back. The number is on the data's operator Sysacell.
        post("user/otp/request", """{"msisdn":"${StandIns.USER}","type":"PROFILE"}""")
        post("user/otp/validate", """{"msisdn":"${StandIns.USER}","smsCode":"${standIns.backend.smsCodeSentTo(StandIns.USER)}"}""")
        // This start signs the account in again and keeps it with its operator; the next start's splash asks for the page.
        startWith(null)

        driver.launch(driver.launchIntent(null))
        val splash = driver.runUntil(SplashActivity::class.java.name) as SplashActivity
        val container = splash.findViewById<View>(R.id.flContainer)
        driver.waitUntil("the intermediate page in the splash's container") {
            container.visibility == View.VISIBLE &&
                splash.supportFragmentManager.findFragmentById(R.id.flContainer) is InAppBrowserFragment
        }

        val page = splash.supportFragmentManager.findFragmentById(R.id.flContainer) as InAppBrowserFragment
        val web = StartDriver.findView(page.requireView()) { it is WebView } as WebView
        assertEquals(standIns.backend.baseUrl + "operatorpage/TR/Sysacell/language/en", shadowOf(web).lastLoadedUrl.substringBefore('?'))
        assertFalse("the splash stays while its page shows", splash.isFinishing)
    }

    /** The texts the latest dialog shows. */
    private fun shownTexts() =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { textViews(it) }.orEmpty()
            .filter { it.visibility == View.VISIBLE }

    /** Scrolls the screen's vertical list a step down (its ScrollBy action). */
    private fun scrollDown(view: View) {
        val root = StartDriver.findView(view) { it is ViewRootForTest } as ViewRootForTest? ?: return
        fun list(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
                ?: node.children.firstNotNullOfOrNull { list(it) }
        list(root.semanticsOwner.unmergedRootSemanticsNode)?.config?.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 400f)
    }

    private fun post(path: String, json: String) {
        val connection = URL(standIns.backend.baseUrl + path).openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        val answer = connection.inputStream.use { String(it.readBytes()) }
        check("\"error\"" !in answer) { "$path: $answer" }
    }
}
