/*
 * Holds an ordered, duplicate-free set of downloaded ids in memory and mirrors it to
 * downloads.store through an RxStore value store. The constructor loads the set once with a
 * blocking read. Each change updates memory first, then starts an asynchronous write of a copy, so
 * the file may lag behind. Public methods lock on the instance.
 */
package com.sysabex.gncplay.datastore

import au.com.gridstone.rxstore.ConverterException
import au.com.gridstone.rxstore.RxStore
import au.com.gridstone.rxstore.ValueStore

import au.com.gridstone.rxstore.Converter

import android.annotation.SuppressLint

import com.google.gson.JsonSyntaxException

import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.util.LinkedHashSet

class DownloadStore(file: File, converter: Converter, private val exceptionHandler: ExceptionHandler) {
    val TAG = "DOWNLOADSTORE"
    var store: ValueStore<DownloadedIds>
    var listOfDownloads = linkedSetOf<String>()

    init {
        val file = File(file, "downloads.store")
        store = RxStore.value(file, converter, DownloadedIds::class.java)

        try {
            // A null result, as from an empty store, gives an empty set, and every caught failure
            // below is reported and also leaves the set empty.
            listOfDownloads = store.get().blockingGet()?.ids ?: linkedSetOf()
        } catch (e: ConverterException) {
            exceptionHandler.handleException(TAG,file, e)
            listOfDownloads = linkedSetOf()
        }
        catch (e : JsonSyntaxException) {
            exceptionHandler.handleException(TAG,file, e)
            listOfDownloads = linkedSetOf()
        }
        catch (e: FileNotFoundException) {
            // Only this case wraps the error in a StoreException and reports it without the file.
            exceptionHandler.handleException(TAG,StoreException("File not found", e))
            listOfDownloads = linkedSetOf()
        } catch (e: Exception) {
            exceptionHandler.handleException(TAG,file, e)
            listOfDownloads = linkedSetOf()
        }
    }

    /**
     * Fire-and-forget write on SaveScheduler. Errors are reported to the exception handler.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    private fun saveStore() {
        // A copy of the set is written, so later edits in memory cannot change the value being
        // saved; the write runs on the io scheduler and nothing waits for it.
        store.observePut(DownloadedIds(LinkedHashSet(listOfDownloads)))
            .subscribeOn(Schedulers.io()).subscribe({}) { e ->
                exceptionHandler.handleException(TAG, StoreException("Could not save downloads", e as? Exception ?: Exception(e)))
            }
    }

    @Synchronized fun getDownloadedSongIds(): String {
        // Joins in insertion order, e.g. ids a then b give a,b.
        return listOfDownloads.joinToString(",")
    }

    @Synchronized fun hasDownloadedMedia(): Boolean {
        return listOfDownloads.size > 0
    }

    /** Adds the id (kept once, in the order of first download) and saves. */
    @Synchronized fun addToDownloads(id: String) {
        if (listOfDownloads.add(id)) {
            saveStore()
        }
    }

    @Synchronized fun removeFromDownloads(id: String) {

        // Saves only when the id was present, so removing an unknown id writes nothing.
        if (listOfDownloads.contains(id)) {
            listOfDownloads.remove(id)
            saveStore()
        }
    }

    @Synchronized fun syncWithFileSystem(fileSystem: FizyFileSystem) {
        val newListOfDownloads = listOfDownloads.toList()
            .filter {
                val fileStatus = fileSystem.getDownloadedFileInfo(it)
                // Keeps an id when its file exists or its status cannot be determined, and drops
                // ids with any other status; the result is saved even when nothing was dropped.
                fileStatus == FileStatus.EXIST || fileStatus == FileStatus.CAN_NOT_DETERMINED
            }
        listOfDownloads = LinkedHashSet(newListOfDownloads)
        saveStore()
    }
}
