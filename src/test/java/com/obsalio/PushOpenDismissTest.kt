/*
 * Robolectric tests for what happens after a notification is shown: tapping it, swiping it away,
 * pressing its button, moving through a carousel and opening with no payload. setUp delivers the
 * push in the json field, and most tests then take the intents saved in the notification's
 * PendingIntents and deliver them. Taps go through ObsalioActivityPushDoNothing, which starts the
 * deep link's activity later, so tests poll for it. Swipes and carousel buttons go straight to
 * ObsalioPushBroadcastReceiver. Results are checked in started intents, the state manager, the
 * shown notifications and the hits on the MessagingTestServer.
 */
package com.obsalio

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obsalio.MessagingTestSupport.pushBundle
import com.obsalio.MessagingTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushOpenDismissTest {

    private lateinit var server: MessagingTestServer
    private lateinit var app: Application

    /**
     * This payload's notification is shown under the id 4201, the value of its piid;
     * dismissedNotificationIsReported relies on that.
     */
    private val json = """{"pid":"42","piid":"4201","pt":1,"act":{"at":1,"dl":"app://album/7"},"st":{"cx":"New album"}}"""

    @Before
    fun setUp() {
        server = MessagingTestServer.start()
        app = MessagingTestSupport.startSdk(server)
        NMSDKModule.getPushManager().handlePushMessage(app, "sender", pushBundle(json))
    }

    @After
    fun tearDown() = server.stop()

    private fun shownNotification() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()

    @Test
    fun tappedNotificationOpensItsDeepLinkAndReportsTheOpen() {
        // savedIntent is what the notification's content PendingIntent would deliver on a tap.
        val tap = shadowOf(shownNotification().contentIntent).savedIntent

        Robolectric.buildActivity(ObsalioActivityPushDoNothing::class.java, tap).create()

        var opened: Intent? = null
        // nextStartedActivity removes what it returns, so the first intent found is kept across
        // rounds.
        assertTrue(waitFor { opened = opened ?: shadowOf(app).nextStartedActivity; opened != null })
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        // The started intent opens the payload's dl link with ACTION_VIEW.
        assertEquals(Uri.parse("app://album/7"), opened!!.data)
        // The open event carries the payload's piid value.
        assertTrue(waitFor { server.hits.any { it.body.contains("n:po") && it.body.contains("4201") } })
    }

    @Test
    fun dismissedNotificationIsReported() {
        val notificationId = 4201
        assertTrue(NMSDKModule.getStateManager().isNotificationActive(notificationId))
        // The delete intent is what a swipe would deliver.
        val swipe = shadowOf(shownNotification().deleteIntent).savedIntent

        // The intent is handed to a new receiver directly, so the state change can be checked
        // right after.
        ObsalioPushBroadcastReceiver().onReceive(app, swipe)

        // The notification is marked inactive at once, while the server event only arrives later.
        assertFalse(NMSDKModule.getStateManager().isNotificationActive(notificationId))
        assertTrue(waitFor { server.hits.any { it.body.contains("n:pd") } })
    }

    @Test
    fun notificationButtonRunsItsOwnActionAndReportsTheButton() {
        val json = """{"pid":"44","pt":2,"ia":[{"id":"btn-7","t":"Play","act":{"at":1,"dl":"app://play/44"}}],""" +
            """"act":{"at":1,"dl":"app://album/44"},"st":{"cx":"Play the album"}}"""
        // setUp's notification is still shown, so this one is picked by its text.
        NMSDKModule.getPushManager().handlePushMessage(app, "sender", pushBundle(json))
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single { it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) == "Play the album" }
        assertEquals("Play", notification.actions.single().title)
        // The button's own intent is used, not the notification's content intent.
        val press = shadowOf(notification.actions.single().actionIntent).savedIntent

        Robolectric.buildActivity(ObsalioActivityPushDoNothing::class.java, press).create()

        var opened: Intent? = null
        assertTrue(waitFor { opened = opened ?: shadowOf(app).nextStartedActivity; opened != null })
        // The started intent opens the button's link, not the notification's album link.
        assertEquals(Uri.parse("app://play/44"), opened!!.data)
        assertTrue(waitFor { server.hits.any { it.body.contains("n:po") && it.body.contains("btn-7") } })
    }

    @Test
    fun carouselNextButtonShowsTheNextItem() {
        val base = server.baseUrl
        // The carousel's pictures come from the server's .png paths, which answer with a small
        // picture.
        val json = """{"pid":"45","pt":1,"st":{"ps":3,"cx":"Two albums","co":[""" +
            """{"id":"a","pp":"$base/a.png","ct":"First album"},{"id":"b","pp":"$base/b.png","ct":"Second album"}]}}"""
        NMSDKModule.getPushManager().handlePushMessage(app, "sender", pushBundle(json))
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The carousel is shown under id 45, the payload's pid; a null result means nothing is
        // shown under that id yet.
        fun shownTitle() = manager.getNotification(45)?.extras?.getCharSequence(android.app.Notification.EXTRA_TITLE)?.toString()
        // The title is polled because the notification appears or changes only after the pictures
        // load.
        assertTrue(waitFor { shownTitle() == "First album" })
        // The carousel notification has exactly one action titled "Next".
        val next = manager.getNotification(45).actions.single { it.title == "Next" }

        ObsalioPushBroadcastReceiver().onReceive(app, shadowOf(next.actionIntent).savedIntent)

        // The receiver updates the notification before it returns, so no wait is needed.
        assertEquals("Second album", shownTitle())
    }

    @Test
    fun openWithoutPayloadDoesNothing() {
        // An open action whose only extra is unrelated to the push starts no activity.
        ObsalioPushBroadcastReceiver().onReceive(app, Intent(ObsalioPushBroadcastReceiver.ACTION_PUSH_OPEN).putExtra("x", 1))

        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
