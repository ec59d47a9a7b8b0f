/*
 * Gson-backed MessageParser that uses a single Gson instance, with SocketInMessageDeserializer
 * registered for SocketInEnvelope, to serialize outgoing envelopes and parse both kinds of
 * incoming message.
 */
package com.sysabex.gncplay.socket.parser.gson

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sysabex.gncplay.socket.model.api.LocateResponse
import com.sysabex.gncplay.socket.model.api.SocketApiMessage
import com.sysabex.gncplay.socket.model.ws.incoming.SocketInEnvelope
import com.sysabex.gncplay.socket.model.ws.outgoing.SocketOutEnvelope
import com.sysabex.gncplay.socket.parser.MessageParser

class SocketMessageParser : MessageParser {

    private val gson = GsonBuilder().registerTypeAdapter(SocketInEnvelope::class.java, SocketInMessageDeserializer()).create()

    override fun prepareJsonString(envelope: SocketOutEnvelope<*>): String? {
        return gson.toJson(envelope)
    }

    override fun parse(json: String?): SocketInEnvelope<*>? {
        // A null string short-circuits to null before Gson is called.
        return json?.let { gson.fromJson<SocketInEnvelope<*>>(it) }
    }

    override fun parseLocateResponse(json: String?): SocketApiMessage<LocateResponse>? {
        // Unlike parse, a null json is passed straight to Gson, which returns null for it; the
        // TypeToken keeps LocateResponse as the generic argument, so the payload is not read as a
        // map.
        return gson.fromJson(json, object : TypeToken<SocketApiMessage<LocateResponse>>() {}.type)
    }
}
