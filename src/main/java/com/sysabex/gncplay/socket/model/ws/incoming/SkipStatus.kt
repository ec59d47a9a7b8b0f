/*
 * Carries a result flag together with a duration and a count for a skip status.
 */
package com.sysabex.gncplay.socket.model.ws.incoming

data class SkipStatus(val result: Boolean, val duration: Int, val count: Int)
