/*
 * Keeps media in an in-memory map keyed by id, loaded once from a "video.store" file under the
 * given directory, and rewrites the whole map to that file after each add. Re-adding an id
 * replaces the entry but keeps its first place in the map's order. Synchronized methods share the
 * instance lock.
 */
package com.sysabex.gncplay.datastore

import au.com.gridstone.rxstore.RxStore
import au.com.gridstone.rxstore.ValueStore
import au.com.gridstone.rxstore.Converter
import android.annotation.SuppressLint
import android.util.Log
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia
import java.io.File
import io.reactivex.schedulers.Schedulers

class VideoStore(file: File, converter: Converter, exceptionHandler: ExceptionHandler) {

    companion object {
        private const val TAG = "VideoStore"
    }

    private var videoList: LinkedHashMap<String, BaseMedia>
    private var store: ValueStore<StoredVideos>

    init {
        val storeFile = File(file, "video.store")
        store = RxStore.value(storeFile, converter, StoredVideos::class.java)
        videoList = try {
            // A missing stored value gives an empty map, just as a read failure does.
            store.blockingGet()?.videoMap ?: LinkedHashMap()
        } catch (e: Exception) {
            // An unreadable store file is logged and the store starts empty
            exceptionHandler.logStoreFile(TAG, storeFile)
            LinkedHashMap()
        }
    }

    @Synchronized
    fun addVideo(media: BaseMedia) {
        videoList[media.id] = media
        saveStore()
    }

    @Synchronized
    fun addVideos(list: List<BaseMedia>) {
        // When ids repeat within the list the last one wins, and the whole batch is saved once.
        list.forEach { video: BaseMedia -> videoList[video.id] = video }
        saveStore()
    }

    fun fetchVideo(mediaId: String): BaseMedia? = videoList[mediaId]
    fun containsVideo(playlistId: String) = videoList.containsKey(playlistId)
    @Synchronized
    fun getStoredVideoIds(): String = videoList.keys.joinToString(",")

    @Synchronized
    fun hasSameUniqueCacheId(uniqueCacheId: String) =
            videoList.values.any { video: BaseMedia -> video.uniqueCacheId == uniqueCacheId }

    @SuppressLint("CheckResult")
    @Synchronized
    fun saveStore() {
        // The map is copied so that the background write on the io scheduler does not see later
        // changes; write errors are only logged.
        store.observePut(StoredVideos(LinkedHashMap(videoList)))
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Log.e(TAG, "Failed to write video store", it) })
    }

    @Synchronized
    fun provideVideoListFromIds(playlistSongIds: List<String>): java.util.ArrayList<Video> {
        // Ids with no entry are dropped, and the result follows the order of the given ids.
        val videos = playlistSongIds.mapNotNull { v -> videoList[v] }
        return videos.toMutableList() as java.util.ArrayList<Video>
    }
}
