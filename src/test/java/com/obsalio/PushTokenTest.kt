/*
 * Robolectric tests for push token handling. A token from NMHuaweiService is stored in the state
 * manager, registered with the MessagingTestServer once, and announced in a broadcast. A token
 * handed to the push manager reaches the app's NMPushActionCallbacks. tearDown clears those
 * callbacks and stops the server.
 */
package com.obsalio

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.obsalio.callbacks.NMPushActionCallbacks
import com.obsalio.MessagingTestSupport.waitFor
import com.obsalio.nmhms.NMHuaweiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {

    private lateinit var server: MessagingTestServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = MessagingTestServer.start()
        app = MessagingTestSupport.startSdk(server)
    }

    @After
    fun tearDown() {
        // The callbacks set in newTokenReachesTheAppsPushCallback are cleared so later tests do
        // not get them.
        Obsalio.nmPushActionCallbacks = null
        server.stop()
    }

    /**
     * Only hits on the registration path count; other requests to the server are ignored.
     */
    private fun registrations() = server.hits.filter { it.path == "/v1/push/register" }

    @Test
    fun newTokenIsStoredRegisteredAndAnnouncedOnce() {
        val service = Robolectric.buildService(NMHuaweiService::class.java).create().get()

        service.onNewToken("token-1")

        // The request goes out on the SDK's queue thread while the IO thread goes on to the broadcast: wait for both.
        assertTrue(waitFor {
            registrations().any { it.body.contains("token-1") } && shadowOf(app).broadcastIntents.any {
                it.action == ObsalioPushBroadcastReceiver.ACTION_PUSH_REGISTER && it.getStringExtra(PushManager.KEY_TOKEN) == "token-1"
            }
        })
        // The token is stored by the time both the request and the broadcast have happened.
        assertEquals("token-1", NMSDKModule.getStateManager().pushToken)

        // The same token a second time must not be registered again.
        service.onNewToken("token-1")
        // The wait gives a second request time to arrive; after 500 ms there is still one
        // registration.
        Thread.sleep(500)
        assertEquals(1, registrations().size)
    }

    @Test
    fun newTokenReachesTheAppsPushCallback() {
        // The app's push callback (what the app hands the SDK) gets the token through the app's receiver of
        // the SDK's broadcasts (the manifest's), as it gets the other push actions.
        val handed = mutableListOf<Pair<String?, String?>>()
        // Only onPushRegister records anything; the other callbacks do nothing.
        Obsalio.nmPushActionCallbacks = object : NMPushActionCallbacks {
            override fun onPushRegister(context: Context?, obsalioUserId: String?, fcmToken: String?) {
                handed.add(obsalioUserId to fcmToken)
            }
            override fun onPushReceive(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?) {}
            override fun onPushOpen(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?) {}
            override fun onPushDismiss(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?) {}
            override fun onCarouselObjectSelected(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?,
                                                  position: Int, carouselObject: ObsalioCarouselObject?) {}
            override fun onPushButtonClicked(context: Context?, bundle: Bundle?, pushObject: ObsalioPushObject?) {}
        }

        NMSDKModule.getPushManager().handlePushToken(app, "sender-1", "token-2", true)

        // The callback receives exactly one pair: the sender passed as its first value and the
        // token as its second.
        assertTrue(waitFor { handed == listOf<Pair<String?, String?>>("sender-1" to "token-2") })
    }
}
