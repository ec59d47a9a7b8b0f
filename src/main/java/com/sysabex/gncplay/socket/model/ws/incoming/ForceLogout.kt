/*
 * Carries the id and the optional device id and name of a forced logout.
 */
package com.sysabex.gncplay.socket.model.ws.incoming

data class ForceLogout(val id: String, val deviceId: String?, val deviceName: String?)
