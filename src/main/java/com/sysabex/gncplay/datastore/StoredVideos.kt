package com.sysabex.gncplay.datastore

import com.sysabex.model.base.BaseMedia

/**
 * This class is used as a memory store by the RxStore system.
 */
data class StoredVideos(
    val videoMap: LinkedHashMap<String, BaseMedia>,
)
