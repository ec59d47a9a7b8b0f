/*
 * Sorts incoming socket envelopes: a system message is one whose app is 0, and the token time-out
 * and partition update checks build on that test. They return false instead of throwing when a
 * lookup or cast fails.
 */
package com.sysabex.gncplay.socket

import com.sysabex.gncplay.socket.model.api.LocateResponse
import com.sysabex.gncplay.socket.model.ws.incoming.ServerCommand
import com.sysabex.gncplay.socket.model.ws.incoming.SocketInEnvelope

fun SocketInEnvelope<*>.isSystemMessage(): Boolean = this.app == 0

fun SocketInEnvelope<*>.isValid(): Boolean = (app != null && cmd != null && cmd != ServerCommand.UNKNOWN && payload != null)

fun SocketInEnvelope<*>.isTokenTimeOut(): Boolean {
    return try {
        isSystemMessage() && this.cmd == ServerCommand.TOKEN_TIME_OUT
    } catch (e: Exception) {
        false
    }
}

/**
 * Matches only when the payload is an ArrayList holding this client's partition. For example,
 * partition 3 with payload [1, 3] gives true, while a payload that is not a list gives false.
 */
fun SocketInEnvelope<*>.isPartitionUpdateMessage(locateResponse: LocateResponse): Boolean {
    return try {
        if (isSystemMessage()) {
            if (this.cmd == ServerCommand.PARTITION_UPDATE) {
                (this.payload as? ArrayList<*>)?.contains(locateResponse.partition) == true
            } else {
                false
            }
        } else {
            false
        }
    } catch (e: Exception) {
        false
    }
}

/**
 * Accepts a null response and gives false for it before the partition test runs.
 */
fun SocketInEnvelope<*>.isPartitionUpdate(response: LocateResponse?) = this.isSystemMessage() && response != null && this.isPartitionUpdateMessage(response)
