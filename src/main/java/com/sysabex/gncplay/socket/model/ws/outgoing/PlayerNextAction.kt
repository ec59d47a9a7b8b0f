package com.sysabex.gncplay.socket.model.ws.outgoing

/**
 * Same fields as Play, plus an Int shuffle and a Boolean forceShuffle.
 */
data class PlayerNextAction(val currentTime: Long, val duration: Long, val playerMode: Int, val shuffle: Int, val forceShuffle: Boolean)
