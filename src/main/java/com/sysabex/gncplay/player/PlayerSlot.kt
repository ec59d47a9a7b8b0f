package com.sysabex.gncplay.player

/**
 * Currently active player slot for cross-fade
 */
internal enum class PlayerSlot { PLAYER_NOT_SET, PLAYER_ONE, PLAYER_TWO }
