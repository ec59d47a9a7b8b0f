/*
 * Stores, reads and deletes encrypted copies of StorageObject instances in a Room table. Each
 * object is kept as an encrypted Gson JSON string together with its encrypted class name, and is
 * rebuilt by reflection when fetched. Every public call is queued on one single-thread executor,
 * so the calls run one at a time, in the order they were submitted, away from the caller's thread.
 * The fetch listener is also called on that executor thread.
 */
package com.obsalio

import com.google.gson.Gson
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RoomPersistenceAdapter {
    /**
     * A single worker keeps a save, a remove and a fetch that are submitted in that order from
     * running out of order against the DAO.
     */
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private val obsalioRoomDao = NMRoom.getDatabase(NMMainModule.getContext()).obsalioRoomDao()
    private val gson: Gson = GsonUtil.gsonForStorage()

    fun fetchObjects(listener: OnFetchCompletedListener) {
        executorService.execute { listener.onFetchCompleted(fetchObjectsInDatabase()) }
    }

    fun removeObject(storageObject: StorageObject) {
        executorService.execute {
            val storageId: Long = storageObject.storageId
            val timestamp: Long = storageObject.timestamp
            // The class name is encrypted here so that it matches the encrypted form saved by
            // insertObjectToDatabase.
            val className = EncryptionUtil.encrypt(storageObject::class.java.name)
            removeObjectFromDatabase(storageId, timestamp, className)
        }
    }

    fun saveObject(storageObject: StorageObject) {
        executorService.execute { insertObjectToDatabase(storageObject) }
    }

    /**
     * Returns null only when the query itself throws. Otherwise it returns a list, which is empty
     * when no row can be read. A row that cannot be decrypted, loaded as a class, parsed or cast
     * is deleted and skipped, so it does not fail again on later fetches.
     */
    private fun fetchObjectsInDatabase(): List<StorageObject>? {
        var objects: ArrayList<StorageObject>? = null
        try {
            objects = ArrayList()
            for (request in obsalioRoomDao.getAllRequests(System.currentTimeMillis())) {
                try {
                    val json = EncryptionUtil.decrypt(request.data)

                    val className = EncryptionUtil.decrypt(request.className)
                    val myClass = Class.forName(className)
                    val obj = gson.fromJson<Any>(json, myClass)
                    val storageObj = obj as StorageObject
                    // The row id and timestamp are copied onto the object so that removeObject can
                    // later find the row, and so that insertObjectToDatabase will not store it a
                    // second time.
                    storageObj.storageId = request.id
                    storageObj.timestamp = request.timestamp
                    objects.add(storageObj)
                } catch (ex: Throwable) {
                    // request.className is already in its encrypted stored form, so it is passed
                    // on without being encrypted again.
                    removeObjectFromDatabase(request.id, request.timestamp, request.className)
                    NMSDKModule.getLogger().d("Failed to decrypt request with id \"" + request.id + "\". Removed from database.")
                }
            }
        } catch (e: Throwable) {
            NMSDKModule.getLogger().d("Fetch query failed.")
            objects = null
        }

        return objects
    }

    private fun insertObjectToDatabase(storageObject: StorageObject) {
        // Only an object whose storageId is -1 is inserted. Objects returned by a fetch carry
        // their row id, so a second save of them is ignored.
        if (storageObject.storageId != -1L) {
            return
        }
        try {
            val json = gson.toJson(storageObject)

            val encodedData = EncryptionUtil.encrypt(json)

            val encodedClassName = EncryptionUtil.encrypt(storageObject::class.java.name)
            val request = NMRoom.Request(
                0,
                encodedData,
                encodedClassName,
                storageObject.timestamp
            )
            obsalioRoomDao.insertRequest(request)
        } catch (e: Throwable) {
            NMSDKModule.getLogger().d("Insert object failed.")
        }
    }

    private fun removeObjectFromDatabase(storageId: Long, timestamp: Long, className: String) {
        try {
            obsalioRoomDao.removeObject(storageId, timestamp, className)
        } catch (e: Exception) {
            NMSDKModule.getLogger().d("Delete object failed.")
        }
    }

    fun interface OnFetchCompletedListener {
        fun onFetchCompleted(objectList: List<StorageObject>?)
    }

}
