/*
 * Robolectric tests that hand push payloads to the SDK and check the notifications the
 * NotificationManager shadow holds and the events sent to a MessagingTestServer. Most tests call
 * the push manager directly, and one goes through NMHuaweiService after registering its provider.
 * Between them, the tests cover delivery, a broken payload and a payload that may be shown only
 * once.
 */
package com.obsalio

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.obsalio.MessagingTestSupport.pushBundle
import com.obsalio.MessagingTestSupport.waitFor
import com.obsalio.nmhms.HmsRegistrationCallback
import com.obsalio.nmhms.NMHMSProviderImpl
import com.obsalio.nmhms.NMHuaweiService
import com.huawei.hms.push.RemoteMessage
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    private lateinit var server: MessagingTestServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = MessagingTestServer.start()
        app = MessagingTestSupport.startSdk(server)
    }

    @After
    fun tearDown() {
        // The provider component registered in pushFromHuaweiServiceReachesTheNotification is
        // cleared so later tests do not get it.
        Obsalio.nmProviderComponent = null
        server.stop()
    }

    /**
     * Lists every notification posted so far that has not been cancelled.
     */
    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun receivedPushIsShownAsNotificationAndReportsDelivery() {
        val json = """{"pid":"42","piid":"4201","pt":1,"dr":true,"st":{"ct":"New album","cx":"Listen now"}}"""

        // The notification is checked right after this call returns, without waiting.
        NMSDKModule.getPushManager().handlePushMessage(app, "sender", pushBundle(json))

        val shown = notifications().single()
        // Title and text are the two strings given in the payload.
        assertEquals("New album", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Listen now", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The delivery event is sent over HTTP, so the test polls for it.
        assertTrue(waitFor { server.hits.any { it.path == "/v1/event/fire" && it.body.contains("n:pr") } })
    }

    @Test
    fun pushFromHuaweiServiceReachesTheNotification() {
        // The provider is registered before the service is built, so the service's messages reach
        // the SDK.
        Obsalio.registerProviderComponent(NMHMSProviderImpl(app), HmsRegistrationCallback())
        val service = Robolectric.buildService(NMHuaweiService::class.java).create().get()
        val json = """{"pid":"43","pt":1,"st":{"ct":"Weekly mix","cx":"Ready"}}"""

        // The message wraps the same bundle the other tests pass to the push manager.
        service.onMessageReceived(RemoteMessage(pushBundle(json)))

        // Here the notification may show only after the call returns, so the test polls.
        assertTrue(waitFor { notifications().size == 1 })
        assertEquals("Ready", notifications().single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun malformedPayloadIsIgnored() {
        // The JSON is cut off mid-object, so it cannot be parsed.
        NMSDKModule.getPushManager().handlePushMessage(app, "sender", pushBundle("""{"pid":"42","pt":1,"st":"""))

        assertTrue(notifications().isEmpty())
        // Besides showing no notification, the SDK sends no broadcast for the broken payload.
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }

    @Test
    fun showOncePushIsNotShownTwice() {
        val json = """{"pid":"7","pt":1,"so":true,"st":{"cx":"Only once"}}"""
        val manager = NMSDKModule.getPushManager()

        manager.handlePushMessage(app, "sender", pushBundle(json))
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        manager.handlePushMessage(app, "sender", pushBundle(json))

        // The same show-once payload delivered again shows nothing.
        assertTrue(notifications().isEmpty())
    }
}
