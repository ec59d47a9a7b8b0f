package com.sysabex.gncplay.analytics

import com.obsalio.MessagingTestServer
import com.obsalio.MessagingTestSupport
import com.obsalio.MessagingTestSupport.waitFor
import com.sysabex.gncplay.analytics.events.base.AnalyticsDataProvider
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedUser
import com.sysabex.gncplay.analytics.providers.ObsalioProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Analytics events recorded through the Obsalio provider reach the messaging server (a local
 * stand-in) through the messaging SDK, as the analytics manager sends them.
 */
@RunWith(RobolectricTestRunner::class)
class ObsalioAnalyticsTest {

    private lateinit var server: MessagingTestServer
    private val provider = ObsalioProvider(AnalyticsDataProvider())

    @Before
    fun setUp() {
        server = MessagingTestServer.start()
        MessagingTestSupport.startSdk(server)
    }

    @After
    fun tearDown() = server.stop()

    private fun eventBodies() = server.hits.filter { it.path == "/v1/event/fire" }.map { it.body }

    @Test
    fun likedSongIsSentToTheMessagingServer() {
        provider.sendSongLiked(ExtractedEvent(mediaId = "s-17", mediaName = "Blue Song", artistName = "Ada", albumId = "al-3"))

        assertTrue(waitFor { eventBodies().any { it.contains("nce") && it.contains("Blue Song") && it.contains("s-17") } })
    }

    @Test
    fun streamWithoutSourceIsNotSentAndArtistSourceReportsTheArtist() {
        // A start with no source code (-1) gives no event.
        provider.sendSongStreamStartedEvent(ExtractedEvent(mediaId = "s-1", mediaName = "No Source"))
        // Source code 23 (an artist page) reports the artist as the source.
        provider.sendSongStreamStartedEvent(
            ExtractedEvent(mediaId = "s-2", mediaName = "From Artist", artistId = "ar-9", artistName = "Ada",
                sourceCode = 23, sourceId = "list-1", sourceName = "Some List")
        )

        assertTrue(waitFor { eventBodies().any { it.contains("From Artist") } })
        val bodies = eventBodies()
        assertEquals(1, bodies.size)
        assertTrue(bodies[0].contains("ar-9"))
        assertTrue(!bodies[0].contains("No Source") && !bodies[0].contains("Some List") && !bodies[0].contains("list-1"))
    }

    @Test
    fun registerEventWaitsForTheUserUpdate() {
        // No user is known yet: the sign-up event is held back.
        provider.sendRegisterEvent()
        Thread.sleep(300)
        assertTrue(eventBodies().none { it.contains("qywzx") })

        provider.updateUserInfo(ExtractedUser(userId = "u-5", appLanguage = "tr"))

        assertTrue(waitFor { eventBodies().any { it.contains("qywzx") } })
    }
}
