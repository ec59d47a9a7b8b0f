/*
 * Gson deserializer that turns an incoming socket JSON object into a SocketInEnvelope. It reads
 * the header fields, maps the numeric cmd to a ServerCommand, and then picks the payload type from
 * that command. A null element, any exception thrown while reading, or an envelope rejected by
 * isValid all yield null instead of propagating.
 */
package com.sysabex.gncplay.socket.parser.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.sysabex.gncplay.socket.isValid
import com.sysabex.gncplay.socket.model.ws.incoming.ActiveSession
import com.sysabex.gncplay.socket.model.ws.incoming.ForceLogout
import com.sysabex.gncplay.socket.model.ws.incoming.PartitionUpdate
import com.sysabex.gncplay.socket.model.ws.incoming.ServerCommand
import com.sysabex.gncplay.socket.model.ws.incoming.SkipStatus
import com.sysabex.gncplay.socket.model.ws.incoming.SocketInEnvelope
import java.lang.reflect.Type

class SocketInMessageDeserializer : JsonDeserializer<SocketInEnvelope<*>> {

    /**
     * Scans every ServerCommand value, so a null cmd or a code that no value carries falls back to
     * UNKNOWN.
     */
    private fun getAsCommand(appId: Int?): ServerCommand {
        ServerCommand.values().forEach {
            if (appId != null && it.value == appId)
                return it
        }
        return ServerCommand.UNKNOWN
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): SocketInEnvelope<*>? {
        if (json != null) {
            try {

                val jsonObject = json.asJsonObject

                // A missing key gives null, but a value that cannot be read as the expected kind
                // (for example a JSON null or an object) throws, and the catch below turns that
                // into null.
                val app = jsonObject["app"]?.asInt
                val from = jsonObject["from"]?.asString
                val par = jsonObject["par"]?.asString
                val cmd = jsonObject["cmd"]?.asInt
                val token = jsonObject["token"]?.asString

                val envelope = SocketInEnvelope<Any>(app, from, par, getAsCommand(cmd), token)

                val payload = jsonObject["pyld"]
                if (payload != null) {
                    // The command decides the payload type; commands without a case here, UNKNOWN
                    // included, get Unit as payload.
                    envelope.payload = when (envelope.cmd) {
                        ServerCommand.ACTIVE_SESSION -> context.deserialize<List<ActiveSession>>(payload)
                        ServerCommand.FORCE_LOGOUT -> context.deserialize<ForceLogout>(payload)
                        ServerCommand.STOPPED_BY_OTHER -> context.deserialize<ActiveSession>(payload)
                        ServerCommand.PARTITION_UPDATE -> context.deserialize<PartitionUpdate>(payload)
                        ServerCommand.HEART_BEAT -> context.deserialize<Any>(payload)
                        ServerCommand.SKIP_STATUS_UPDATE -> context.deserialize<SkipStatus>(payload)
                        else -> Unit
                    }
                }

                // A failed isValid check ends the same way as malformed JSON does, so callers only
                // need to handle null.
                return if(envelope.isValid()) envelope else null
            } catch (exception: Exception) {
                return null
            }
        }
        return null
    }
}
