/*
 * Robolectric tests that hand push payloads to the SDK's push manager and check the popups and
 * in-app messages this produces. The web popup comes as a started ObsalioWebViewPopupActivity,
 * which the test builds from the captured intent to check the page its WebView loads. The in-app
 * message comes as an AlertDialog. Closing or tapping either makes the SDK send an event to the
 * MessagingTestServer, which the tests poll for. The activity lifecycle callbacks registered in
 * setUp let the SDK track the activities the tests start; the test that starts none covers the
 * background case.
 */
package com.obsalio

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import com.obsalio.MessagingTestSupport.pushBundle
import com.obsalio.MessagingTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PopupTest {

    private lateinit var server: MessagingTestServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = MessagingTestServer.start()
        app = MessagingTestSupport.startSdk(server)
        app.registerActivityLifecycleCallbacks(NMActivityLifecycleCallbacks(app))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun webPopupIsShownInItsActivityAndBackReportsTheDismiss() {
        // The plain activity is started first, so an app activity is up when the push arrives.
        Robolectric.buildActivity(Activity::class.java).setup()
        val page = server.baseUrl + "/popup.html"
        val json = """{"pid":"90","piid":"9001","pt":3,"act":{"at":3,"url":"$page"}}"""

        NMSDKModule.getPushManager().handlePushMessage(app, "sender", pushBundle(json))

        // The push manager starts the popup activity; the test reads the intent it used.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ObsalioWebViewPopupActivity::class.java.name, started.component!!.className)
        val controller = Robolectric.buildActivity(ObsalioWebViewPopupActivity::class.java, started)
        // The theme is set on the unstarted activity, before setup() runs its onCreate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Dialog)
        val popup = controller.setup().get()
        // The popup's WebView loaded the URL from the payload.
        assertEquals(page, shadowOf(popup.findViewById<WebView>(R.id.obsalio_web_view)).lastLoadedUrl)

        // Back goes through the dispatcher; the popup finishes and the server later gets a hit
        // carrying the payload's piid value.
        popup.onBackPressedDispatcher.onBackPressed()

        assertTrue(popup.isFinishing)
        assertTrue(waitFor { server.hits.any { it.body.contains("n:ppd") && it.body.contains("9001") } })
    }

    @Test
    fun tappedNotificationWithWebPageShowsThePageInThePopup() {
        val page = server.baseUrl + "/news.html"
        val json = """{"pid":"92","pt":1,"act":{"at":3,"url":"$page"},"st":{"cx":"News"}}"""
        NMSDKModule.getPushManager().handlePushMessage(app, "sender", pushBundle(json))
        val manager = app.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // savedIntent is the intent the notification's tap would deliver.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent

        // Only create() runs; that activity then starts the popup later, hence the wait below.
        Robolectric.buildActivity(ObsalioActivityPushDoNothing::class.java, tap).create()

        var started: android.content.Intent? = null
        // nextStartedActivity removes what it returns, so the first non-null intent is kept across
        // rounds.
        assertTrue(waitFor { started = started ?: shadowOf(app).nextStartedActivity; started != null })
        val controller = Robolectric.buildActivity(ObsalioWebViewPopupActivity::class.java, started)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Dialog)
        val popup = controller.setup().get()
        assertEquals(page, shadowOf(popup.findViewById<WebView>(R.id.obsalio_web_view)).lastLoadedUrl)
    }

    @Test
    fun instantPopupInBackgroundIsDropped() {
        val json = """{"pid":"91","pt":3,"is":true,"act":{"at":3,"url":"${server.baseUrl}/p.html"}}"""

        NMSDKModule.getPushManager().handlePushMessage(app, "sender", pushBundle(json))

        // With no activity started, the SDK keeps no popup and starts nothing.
        assertNull(NMSDKModule.getStateManager().popup)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun inAppMessageIsShownOverTheAppAndItsButtonReportsTheOpen() {
        Robolectric.buildActivity(Activity::class.java).setup()
        val json = """{"pid":"93","piid":"9301","pt":10,"iam":{"t":"Hello","m":"A new list for you","b":"Open"},"act":{"at":0}}"""

        NMSDKModule.getPushManager().handlePushMessage(app, "sender", pushBundle(json))

        // The in-app message shows as an AlertDialog while the plain activity is up.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After the button's work runs on the looper, the state manager no longer holds the
        // message.
        assertNull(NMSDKModule.getStateManager().inAppMessage)
        // The hit must carry the payload's piid value.
        assertTrue(waitFor { server.hits.any { it.body.contains("n:po") && it.body.contains("9301") } })
    }
}
