package com.sysabex.gncplay.datastore

import E3.d_2
import E3.g_2
import F3.a_2
import android.annotation.SuppressLint
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia
import java.io.File

/**
 * Keeps media keyed by id in insertion order, loaded from "video.store" under the given directory.
 */
class VideoStore(file: File, converter: a_2, exceptionHandler: ExceptionHandler) {

    companion object {
        private const val TAG = "VideoStore"
    }

    private var videoList: LinkedHashMap<String, BaseMedia>
    private var store: g_2<StoredVideos>

    init {
        val storeFile = File(file, "video.store")
        store = d_2.a(storeFile, converter, StoredVideos::class.java)
        // A store that reads back as null starts an empty map rather than failing.
        videoList = try {
            store.b()?.videoMap ?: LinkedHashMap()
        } catch (e: Exception) {
            // An unreadable store file is only tolerated when nothing was logged for it
            if (exceptionHandler.logStoreFile(TAG, storeFile).length > 0) {

                throw e
            } else {
                LinkedHashMap()
            }
        }
    }

    @Synchronized
    fun addVideo(media: BaseMedia) {
        // An existing id is overwritten in place, keeping its original position in iteration
        // order.
        videoList[media.id] = media
        saveStore()
    }

    @Synchronized
    fun addVideos(list: List<BaseMedia>) {
        list.forEach { video: BaseMedia -> videoList[video.id] = video }
        saveStore()
    }

    fun fetchVideo(mediaId: String): BaseMedia? = videoList[mediaId]
    fun containsVideo(playlistId: String) = videoList.containsKey(playlistId)
    fun getStoredVideoIds(): String = videoList.keys.joinToString(",")

    @Synchronized
    fun hasSameUniqueCacheId(uniqueCacheId: String) =
            videoList.values.any { video: BaseMedia -> video.uniqueCacheId == uniqueCacheId }

    @SuppressLint("CheckResult")
    fun saveStore() {
        // Saves the whole current map, not just the change.
        store.a(StoredVideos(videoList))
                .e(og.a_2.a())
                .c({}, {})
    }

    fun provideVideoListFromIds(playlistSongIds: List<String>): java.util.ArrayList<Video> {
        // Ids with no stored media are skipped, so the result can be shorter than the input.
        val videos = playlistSongIds.mapNotNull { v -> videoList[v] }
        return videos.toMutableList() as java.util.ArrayList<Video>
    }
}
