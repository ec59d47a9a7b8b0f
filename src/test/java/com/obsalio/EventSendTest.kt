/*
 * Robolectric tests that send an event through Obsalio.sendEvent and follow it to a
 * MessagingTestServer and to the SDK's Room store of pending requests. Each test starts a server
 * and the SDK. The test then changes the server's status to steer the outcome and polls the
 * recorded hits and the stored requests. A successful send empties the store. A 503 keeps the
 * request and stops further sending until the SDK is started again, and a 400 drops the request
 * without stopping sending.
 */
package com.obsalio

import android.app.Application
import com.obsalio.MessagingTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventSendTest {

    private lateinit var server: MessagingTestServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = MessagingTestServer.start()
        app = MessagingTestSupport.startSdk(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Reads the pending requests from the SDK's database, passing the current time.
     */
    private fun storedRequests() = NMRoom.getDatabase(app).obsalioRoomDao().getAllRequests(System.currentTimeMillis())

    @Test
    fun recordedEventIsSentToTheServer() {
        Obsalio.sendEvent(EventDeferredDeeplink(mapOf("campaign" to "spring")))

        // The hit must go to the event path and carry both the event's code and its campaign
        // value.
        assertTrue(waitFor { server.hits.any { it.path == "/v1/event/fire" && it.body.contains("n:dde") && it.body.contains("spring") } })
        // Once the server has answered 200, the stored copy of the request is removed.
        assertTrue(waitFor { storedRequests().isEmpty() })
    }

    @Test
    fun eventIsKeptWhenSendingFailsAndSentAfterRestart() {
        // Every answer from now on is 503 until the test sets the status back.
        server.status = 503
        Obsalio.sendEvent(EventDeferredDeeplink(mapOf("campaign" to "kept")))

        assertTrue(waitFor { server.hits.size == 1 })
        assertTrue(waitFor { storedRequests().size == 1 })
        // The server counts the hit before it answers; the SDK stops sending once the 503 reaches its callback thread.
        assertTrue(waitFor { !NMSDKModule.getNetworkManager().canSendRequest.value })

        server.status = 200
        // The app starts again: the SDK is set up anew and reads the stored request back.
        NMMainModule.context = null
        MessagingTestSupport.startSdk(server)

        // The second hit is the stored request, resent with its "kept" value.
        assertTrue(waitFor { server.hits.size == 2 && server.hits[1].body.contains("kept") })
        assertTrue(waitFor { storedRequests().isEmpty() })
    }

    @Test
    fun eventRecordedBeforeTheSdkStartsIsSentOnceItStarts() {
        NMMainModule.context = null
        // The initializer runs without startSdk, so no base URL or API key is set yet.
        NMInitializer().create(app)
        Obsalio.sendEvent(EventDeferredDeeplink(mapOf("campaign" to "early")))
        // After 300 ms the server has still seen nothing with "early"; it goes out only once
        // startSdk runs.
        Thread.sleep(300)
        assertTrue(server.hits.none { it.body.contains("early") })

        MessagingTestSupport.startSdk(server)

        assertTrue(waitFor { server.hits.any { it.body.contains("early") } })
    }

    @Test
    fun rejectedEventIsDropped() {
        server.status = 400
        Obsalio.sendEvent(EventDeferredDeeplink(mapOf("campaign" to "bad")))

        assertTrue(waitFor { server.hits.size == 1 })
        assertTrue(waitFor { storedRequests().isEmpty() })
        // Unlike a 503, a 400 drops the request and leaves sending switched on.
        assertEquals(true, NMSDKModule.getNetworkManager().canSendRequest.value)
    }
}
