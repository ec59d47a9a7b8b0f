/*
 * Declares the JSON contract for socket traffic: outgoing envelopes become strings, and incoming
 * messages and locate responses are parsed into nullable models.
 */
package com.sysabex.gncplay.socket.parser

import com.sysabex.gncplay.socket.model.api.LocateResponse
import com.sysabex.gncplay.socket.model.api.SocketApiMessage
import com.sysabex.gncplay.socket.model.ws.incoming.SocketInEnvelope
import com.sysabex.gncplay.socket.model.ws.outgoing.SocketOutEnvelope

interface MessageParser {
    fun prepareJsonString(envelope: SocketOutEnvelope<*>): String?
    fun parse(json: String?): SocketInEnvelope<*>?
    fun parseLocateResponse(json: String?): SocketApiMessage<LocateResponse>?
}
