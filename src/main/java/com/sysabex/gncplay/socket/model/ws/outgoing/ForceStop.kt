/*
 * Outgoing socket payload that carries only a device id.
 */
package com.sysabex.gncplay.socket.model.ws.outgoing

data class ForceStop(val deviceId: String)
