package com.obsalio

/**
 * An object that can be kept in the SDK's database: [storageId] is its row id (-1 until it has
 * been read back from the database) and [timestamp] the time it was made, in epoch milliseconds.
 */
open class StorageObject {
    @Transient
    var storageId: Long = -1L

    @Transient
    var timestamp: Long = System.currentTimeMillis()
}
