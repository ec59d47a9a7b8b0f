package com.obsalio

import android.app.Application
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
    fun tearDown() = server.stop()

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
        assertEquals("token-1", NMSDKModule.getStateManager().pushToken)

        service.onNewToken("token-1")
        Thread.sleep(500)
        assertEquals(1, registrations().size)
    }
}
