/*
 * Outgoing payload carrying playback position, duration and an integer player mode.
 */
package com.sysabex.gncplay.socket.model.ws.outgoing

data class Play(val currentTime: Long, val duration: Long, val playerMode: Int)
