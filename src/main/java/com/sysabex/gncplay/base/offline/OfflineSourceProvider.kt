package com.sysabex.gncplay.base.offline

/**
 * Tells where a media can be played from without the network (IOManager answers it): 0 = nowhere,
 * 1 = the stream cache, 2 = the downloads, 3 = the player's own cache, as IOManager.getOfflineSource
 * returns.
 */
interface OfflineSourceProvider {
    fun getOfflineSource(key: String): Long
}
