/*
 * Checks two analytics paths. A ListenSong passed to Obsalio.sendEvent must reach the local
 * messaging test server on the event-fire path, with a body that carries its event code and the
 * song name. AdjustEventProvider must build a purchase event only when told to send one. Each test
 * starts a new server and SDK in setUp and stops that server in tearDown.
 */
package com.sysabex.gncplay.analytics

import com.obsalio.MessagingTestServer
import com.obsalio.MessagingTestSupport
import com.obsalio.MessagingTestSupport.waitFor
import com.obsalio.Obsalio
import com.sysabex.gncplay.analytics.events.AdjustEventProvider
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.obsalio.ListenSong
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Analytics: a listened song is recorded as the app's messaging event and sent to the (stand-in) server. */
@RunWith(RobolectricTestRunner::class)
class ObsalioAnalyticsEventTest {

    private lateinit var server: MessagingTestServer

    @Before
    fun setUp() {
        server = MessagingTestServer.start()
        // The SDK is started against this server, so its requests are recorded in server.hits.
        MessagingTestSupport.startSdk(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listenedSongIsSentWithItsEventCodeAndFields() {
        Obsalio.sendEvent(
            ListenSong("fizy", "Album One", "Artist One", "Song One", "s-1", "a-1", "wifi", "ar-1")
        )
        // The hit is checked through waitFor rather than read once, since the send is not awaited
        // here.
        assertTrue(waitFor {
            server.hits.any { it.path == "/v1/event/fire" && it.body.contains("ktu") && it.body.contains("Song One") }
        })
    }

    @Test
    fun purchaseEventIsMadeOnlyWhenItShouldBeSent() {
        val provider = AdjustEventProvider()
        // With the send flag false, no event is built and null comes back.
        assertNull(provider.providePurchaseEvent("1", ECommerceEvent(), false, "premium"))
        val sold = provider.providePurchaseEvent("1", ECommerceEvent(), true, "premium")
        // A different id and last argument still give an event equal to the first, so these
        // arguments do not decide equality.
        assertEquals(provider.providePurchaseEvent("2", ECommerceEvent(), true, "other"), sold)
    }
}
