/*
 * Feeds raw JSON strings to SocketMessageParser.parse and checks the typed envelope it returns, or
 * null when the message is rejected.
 */
package com.sysabex.gncplay.socket

import com.sysabex.gncplay.socket.model.ws.incoming.ActiveSession
import com.sysabex.gncplay.socket.model.ws.incoming.ServerCommand
import com.sysabex.gncplay.socket.parser.gson.SocketMessageParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Messages of the streaming socket: playback stopped on another device, token time-out, bad input. */
class SocketMessageParserTest {

    private val parser = SocketMessageParser()

    @Test
    fun stoppedByOtherDeviceCarriesThatDevicesSession() {
        // cmd 107 maps to STOPPED_BY_OTHER, and its pyld object is read as an ActiveSession of id,
        // device id and device name; the !! fails the test if parsing gave null.
        val envelope = parser.parse(
            """{"app":3,"from":"srv","cmd":107,"pyld":{"id":"s-9","deviceId":"d-2","deviceName":"Living room"}}"""
        )!!
        assertEquals(ServerCommand.STOPPED_BY_OTHER, envelope.cmd)
        assertEquals(ActiveSession("s-9", "d-2", "Living room"), envelope.payload)
        // With app 3 the envelope is not a system message, unlike the app 0 envelope of the next
        // test.
        assertTrue(!envelope.isSystemMessage())
    }

    @Test
    fun systemTokenTimeOutIsRecognised() {
        // An empty pyld object is enough here: the time-out is recognised from app 0 with cmd 10.
        val envelope = parser.parse("""{"app":0,"cmd":10,"pyld":{}}""")!!
        assertTrue(envelope.isTokenTimeOut())
    }

    @Test
    fun unknownCommandsMissingPayloadsAndBrokenJsonAreDropped() {
        // Each case returns null instead of throwing: an unmapped command, a missing pyld, a
        // top-level array, and null input.
        assertNull(parser.parse("""{"app":3,"cmd":999,"pyld":{}}"""))
        assertNull(parser.parse("""{"app":3,"cmd":107}"""))
        assertNull(parser.parse("""[1,2]"""))
        assertNull(parser.parse(null))
    }
}
