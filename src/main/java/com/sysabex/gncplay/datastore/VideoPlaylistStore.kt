/*
 * Keeps video playlists and their ordered video id lists in a LinkedHashMap keyed by playlist id,
 * and loads it once at construction from "videoPlaylist.store" inside the given directory. Each
 * mutating method is synchronized, edits the map in place and then calls saveStore, which writes a
 * copy of the whole map in the background on the IO scheduler. The query methods read the map
 * directly and are not synchronized. The liked-videos lookup picks an entry by its playlist type
 * and by the user that userProvider reports as current.
 */
package com.sysabex.gncplay.datastore

import au.com.gridstone.rxstore.RxStore
import au.com.gridstone.rxstore.ValueStore
import au.com.gridstone.rxstore.Converter
import app.user.UserProvider
import android.annotation.SuppressLint
import android.util.Log
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia
import java.io.File
import io.reactivex.schedulers.Schedulers

/**
 * This class saves the content of playlists.
 */
class VideoPlaylistStore(
    val file: File,
    converter: Converter,
    exceptionHandler: ExceptionHandler,
    val userProvider: UserProvider
) {

    private var store: ValueStore<StoredVideoPlayLists>
    /**
     * Iteration order is insertion order, and fetchVideoPlaylists and fetchLikedVideoPlaylist
     * follow it; putting an existing key again keeps its place.
     */
    private var playLists: LinkedHashMap<String, StoredVideoPlayList>

    init {
        // The constructor's file is used as a directory, and the store file sits inside it.
        val playlistStoreFile = File(file, "videoPlaylist.store")
        store = RxStore.value(
            playlistStoreFile,
            converter,
            StoredVideoPlayLists::class.java
        )

        try {
            // A missing stored value starts with an empty map. On a read failure the handler logs
            // the file and the store starts empty.
            playLists = store.blockingGet()?.playLists ?: LinkedHashMap()
        } catch (e: Exception) {
            exceptionHandler.logStoreFile(
                TAG,
                playlistStoreFile
            )
            playLists = LinkedHashMap()

        }
    }

    @SuppressLint("CheckResult")
    @Synchronized
    private fun saveStore() {
        // Each save writes the whole map. It does not block the caller, and its errors are
        // only logged, so the in-memory map stays the source for every read.
        val snapshot = LinkedHashMap(playLists.mapValues { it.value.copy(videos = it.value.videos.toMutableList()) })
        // The snapshot copies the map and each video list, so edits made while the write is
        // pending do not change what is written; the playlist objects themselves are shared
        // through the data-class copy.
        store.observePut(StoredVideoPlayLists(snapshot))
            .subscribeOn(Schedulers.io())
            .subscribe(
                {},
                { Log.e(TAG, "Failed to write video playlist store", it) }
            )
    }

    /**
     * The id is appended without a duplicate check, so liking the same video twice stores it twice
     * and raises videoCount by two; nothing happens if the playlist is unknown.
     */
    @Synchronized
    fun addPlaylistToLike(playlistId: String, videoId: String) {
        val storedPlayList = this.playLists[playlistId]

        if (storedPlayList != null) {
            storedPlayList.videos.add(videoId)
            storedPlayList.playlist.videoCount++

            this.playLists[storedPlayList.playlist.id] =
                StoredVideoPlayList(storedPlayList.playlist, storedPlayList.videos)

            saveStore()
        }
    }

    @Synchronized
    fun addVideoPlaylistAndVideos(playlist: VideoPlayList, medias: ArrayList<BaseMedia>) {
        // This merges into an existing entry. With an empty list, all non-empty ids are added in
        // order, duplicates included: medias [b,c,c] gives [b,c,c]. With a non-empty list [a,b],
        // each new id is checked as it is added, so the same medias give [a,b,c].
        val storedPlayList = this.playLists[playlist.id]

        if (storedPlayList != null) {
            if (storedPlayList.videos.size == 0) {
                storedPlayList.videos.addAll(medias.filter { !it.id.isNullOrEmpty() }.mapNotNull { it.id })
                saveStore()
            } else {
                for (media in medias) {
                    val deviceMediaId = media.id
                    if (!deviceMediaId.isNullOrEmpty()) {
                        if (!storedPlayList.videos.contains(media.id)) {
                            storedPlayList.videos.add(deviceMediaId)
                        }
                    }
                }
                saveStore()
            }

        } else {
            // A new entry takes every id as given, without the empty-id filter applied above.
            this.playLists[playlist.id] = StoredVideoPlayList(playlist, medias.map { it.id }.toMutableList())
            saveStore()
        }
    }

    fun containsPlaylist(playlistId: String): Boolean {
        return playLists.containsKey(playlistId)
    }

    /**
     * An unknown playlist gives false.
     */
    fun containsVideo(playlistId: String, videoId: String): Boolean {
        val storedVideoList = this.playLists[playlistId]?.videos
        return storedVideoList?.contains(videoId) ?: false
    }

    /**
     * The return inside onEach leaves the function with the first matching entry in map order;
     * when nothing matches or there is no current user, the let turns the result into null.
     */
    fun fetchLikedVideoPlaylist(): VideoPlayList? {
        val personalInfo = userProvider.getCurrentUser()
        return playLists.onEach { storedPlayList ->
            if (storedPlayList.value.playlist.type?.contains("LIKEDVIDEOS") == true) {
                if (personalInfo != null) {
                    if (userProvider.isCurrentUser(storedPlayList.value.playlist.user)) {
                        return storedPlayList.value.playlist
                    }
                }
            }
        }.let { null }
    }

    fun fetchVideoPlaylist(id: String): VideoPlayList? = playLists[id]?.playlist

    /**
     * The result is a new list in map order, with every playlist whose id is in filterIds left
     * out.
     */
    fun fetchVideoPlaylists(filterIds: ArrayList<String>) =
        ArrayList(playLists.values.filter { !filterIds.contains(it.playlist.id) }.map { it.playlist })

    /**
     * The id is appended without a duplicate check, and videoCount is left unchanged; an unknown
     * playlist gets a new entry at the end of the map.
     */
    @Synchronized
    fun forceSavePlaylistVideo(playlist: VideoPlayList, media: BaseMedia) {
        if (playLists.containsKey(playlist.id)) {
            playLists[playlist.id]?.videos?.add(media.id)
            saveStore()
        } else {
            playLists[playlist.id] = StoredVideoPlayList(playlist, mutableListOf<String>(media.id))
            saveStore()
        }
    }

    /**
     * This replaces the whole entry with a clone of the playlist and the given ids in order; an
     * existing key keeps its position.
     */
    @Synchronized
    fun forceSavePlaylistVideos(playlist: VideoPlayList, medias: ArrayList<BaseMedia>) {
        playLists[playlist.id] = StoredVideoPlayList(
            playlist.clone(),
            medias.map { it.id }.toMutableList()
        )

        saveStore()
    }

    /**
     * The returned list is the stored list itself, not a copy.
     */
    fun getPlaylistVideoIds(playlistId: String): List<String> {
        this.playLists[playlistId].let { playlist ->
            return playlist?.videos ?: ArrayList()
        }
    }

    /**
     * Only the first occurrence of videoId is removed.
     */
    @Synchronized
    fun removeVideo(videoPlayList: VideoPlayList, videoId: String) {
        this.playLists[videoPlayList.id]?.let { storedPlayList ->
            storedPlayList.videos.remove(videoId)
            storedPlayList.playlist.videoCount--
            playLists[storedPlayList.playlist.id] = StoredVideoPlayList(storedPlayList.playlist, storedPlayList.videos)
            saveStore()
        }
    }

    @Synchronized
    fun removeVideoPlaylist(playlistId: String) {
        // A save happens even when the id was not present.
        playLists.remove(playlistId)
        saveStore()
    }

    @Synchronized
    fun renameVideoPlaylist(playlistId: String, playlistNewName: String) {
        val storedVideoPlaylist = this.playLists[playlistId]

        if (storedVideoPlaylist != null) {
            // The stored playlist object is renamed in place, so any object already returned by
            // fetchVideoPlaylist shows the new name.
            storedVideoPlaylist.playlist.name = playlistNewName
            saveStore()
        }
    }

    /**
     * Only playlists whose ids are not yet stored are added, each with an empty video list, and
     * existing entries stay untouched; for example, stored {A} and input [A,B] adds only B and
     * saves once.
     */
    @Synchronized
    fun saveAllPlaylistInfo(allPlayLists: List<VideoPlayList>) {
        var changed = false
        allPlayLists.filterNotNull().forEach { item ->
            if (!playLists.containsKey(item.id)) {
                playLists[item.id] = StoredVideoPlayList(item, ArrayList())
                changed = true
            }
        }
        if (changed) {
            saveStore()
        }
    }

    @Synchronized
    fun sortVideoPlaylist(playlistId: String, videoListIds: MutableList<String>) {
        // Removing and then re-adding moves the playlist to the end of iteration order; the
        // caller's list object becomes the stored list.
        val storedPlayList = this.playLists.remove(playlistId)

        if (storedPlayList != null) {
            this.playLists[storedPlayList.playlist.id] = StoredVideoPlayList(storedPlayList.playlist, videoListIds)
            saveStore()
        }
    }

    @Synchronized
    fun updateOldVideoLikedList(oldVideoPlaylistId: String, videoPlayList: VideoPlayList) {
        val storedOldPlaylist = this.playLists[oldVideoPlaylistId]
        if (storedOldPlaylist != null) {
            // The video ids are kept under the new playlist and key, and the entry moves to the
            // end of iteration order, even when both ids are equal.
            val storedNewPlaylist = storedOldPlaylist.copy(playlist = videoPlayList)
            playLists.remove(oldVideoPlaylistId)
            playLists[videoPlayList.id] = storedNewPlaylist
            saveStore()
        }
    }

    companion object {
        private const val TAG = "VideoPlaylistStore"
    }
}
