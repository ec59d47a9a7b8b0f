package com.sysabex.gncplay.player.cache

import kotlinx.coroutines.flow.StateFlow

/**
 * The player side's view of its own media cache, set on IOManager.playerBridge: whether the media
 * of a key is held in the player's cache (IOManager then reports offline source 3).
 */
interface PlayerBridge {
    fun getCacheState(key: String): StateFlow<Boolean>
}
