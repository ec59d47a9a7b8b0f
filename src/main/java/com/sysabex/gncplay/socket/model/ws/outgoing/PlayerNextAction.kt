package com.sysabex.gncplay.socket.model.ws.outgoing

/**
 * Same fields as Play, plus an Int shuffle and a Boolean forceShuffle. Sent without arguments
 * (all zero, no forced shuffle) when the socket connects.
 */
data class PlayerNextAction(
    val currentTime: Long = 0,
    val duration: Long = 0,
    val playerMode: Int = 0,
    val shuffle: Int = 0,
    val forceShuffle: Boolean = false,
)
