package com.sysabex.gncplay.datastore

/**
 * This class is used as a memory store by the RxStore system.
 */
data class StoredVideoPlayLists(
    val playLists: LinkedHashMap<String, StoredVideoPlayList>
)
