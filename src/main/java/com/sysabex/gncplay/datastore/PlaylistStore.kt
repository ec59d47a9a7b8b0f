/*
 * Keeps playlists and their ordered song id lists in memory, keyed by playlist id, and mirrors
 * them to a "playlist.store" file through RxStore. The constructor loads the file once and blocks
 * while it does. Mutating methods change the in-memory map and then call saveStore, which writes a
 * copied snapshot on the io scheduler. Mutators are synchronized on the instance, while readers
 * such as getPlaylistSongIds and containsSong read the same map without locking.
 */
package com.sysabex.gncplay.datastore

import au.com.gridstone.rxstore.RxStore
import au.com.gridstone.rxstore.ValueStore
import au.com.gridstone.rxstore.Converter
import app.user.UserProvider
import android.annotation.SuppressLint
import android.util.Log
import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia
import java.io.File
import io.reactivex.schedulers.Schedulers

class PlaylistStore(file: File, converter: Converter, exceptionHandler: ExceptionHandler, private val userProvider: UserProvider) {
    companion object {
        private const val TAG = "PlaylistStore"
    }

    /**
     * Insertion-ordered map. A remove followed by a put moves an entry to the end of the order,
     * while a put on an existing key keeps its position. fetchPlaylists and fetchLikedPlaylist
     * follow this order.
     */
    private var playLists: LinkedHashMap<String, StoredPlayList>

    private var store: ValueStore<StoredPlayLists> =
            RxStore.value(
                    File(file, "playlist.store"),
                    converter,
                    StoredPlayLists::class.java)

    init {
        playLists = try {
            // An empty store gives a null value here, and that also starts with an empty map.
            store.blockingGet()?.playLists ?: LinkedHashMap()
        } catch (e: Exception) {
            // When the stored file cannot be read, the exception handler logs it and the store
            // starts empty.
            exceptionHandler.logStoreFile(TAG, File(file, "playlist.store"))
            LinkedHashMap<String, StoredPlayList>()
        }
    }

    /**
     * Each entry's song and hidden-id lists are copied before the write, so later edits on the
     * caller's thread do not change a write that is still pending. The Playlist objects are still
     * shared with the map.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    private fun saveStore() {
        // Writes a snapshot of the playlists in the background; results are ignored and errors are logged
        store.observePut(StoredPlayLists(LinkedHashMap(playLists.mapValues { it.value.copy(songs = it.value.songs.toMutableList(), hiddenIds = it.value.hiddenIds?.toMutableList()) }))).subscribeOn(Schedulers.io()).subscribe({}, { Log.e(TAG, "Failed to write playlist store", it) })
    }

    @Synchronized
    fun updateOldLikedList(oldPlaylistId: String, playlist: Playlist) {
        val oldList = playLists[oldPlaylistId]
        oldList?.let {
            val likedPlaylist = oldList.copy(playlist = playlist)
            playLists.remove(oldPlaylistId)
            playLists[playlist.id] = likedPlaylist
            saveStore()
        }
    }

    @Synchronized
    fun sortPlaylist(playlistId: String, songIdList: MutableList<String>) {
        val oldStoredPlaylist = playLists.remove(playlistId)
        oldStoredPlaylist?.let {
            val oldPlaylist = oldStoredPlaylist.playlist
            playLists[oldPlaylist.id] = StoredPlayList(oldPlaylist, songIdList)
            saveStore()
        }
    }

    @Synchronized
    fun addPlaylistAndSongs(playlist: Playlist, medias: ArrayList<BaseMedia>) {

        // For an existing entry, an empty song list takes every non-empty id with no duplicate
        // check. Otherwise each id is added only if it is not already there. For example, stored
        // [a, b] plus media [b, c] gives [a, b, c].
        if (playLists.containsKey(playlist.id)) {
            if (playLists[playlist.id]!!.songs.size == 0) {
                val songIdList = playLists[playlist.id]!!.songs
                songIdList.addAll(medias.filter { !it.id.isNullOrEmpty() }.map { it.id })
            } else {
                medias.forEach {
                    if (!it.id.isNullOrEmpty() && !playLists[playlist.id]!!.songs.contains(it.id)) {
                        playLists[playlist.id]!!.songs.add(it.id!!)
                    }
                }
            }
            saveStore()
        } else {
            // A new entry takes the media ids in their given order.
            playLists[playlist.id!!] = StoredPlayList(playlist, medias.map { it.id }.toMutableList())
            saveStore()
        }
    }

    @Synchronized
    fun forceSavePlaylistSong(playlist: Playlist, media: BaseMedia) {

        if (playLists.containsKey(playlist.id)) {
            playLists[playlist.id]?.songs?.add(media.id!!)
            saveStore()
        } else {
            playLists[playlist.id!!] = StoredPlayList(playlist, mutableListOf(media.id!!))
            saveStore()
        }
    }

    @Synchronized
    fun forceSavePlaylistSongs(playlist: Playlist, medias: ArrayList<BaseMedia>, hiddenIds: MutableList<String>) {
        // Replaces the whole entry with a clone of the playlist. The given hiddenIds list is
        // stored as passed, so later changes the caller makes to it show up here.
        playLists[playlist.id!!] = StoredPlayList(playlist.clone(), medias.map { it.id }.toMutableList(), hiddenIds)
        saveStore()
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    fun getPlaylistSongIds(playlistId: String): List<String> {
        return playLists[playlistId]?.songs ?: ArrayList()
    }

    fun getHiddenSongIds(playlistId: String): List<String> {
        return playLists[playlistId]?.hiddenIds ?: emptyList()
    }

    /**
     * Adds the id once and creates the list when it is null. It saves only when something changed.
     */
    @Synchronized
    fun addHiddenIdForPlaylist(playlistId: String, hiddenId: String) {
        val playList = playLists[playlistId]
        if (playList != null) {
            val hiddenIds = playList.hiddenIds
            if (hiddenIds != null) {
                if(!hiddenIds.contains(hiddenId)){
                    hiddenIds.add(hiddenId)
                    saveStore()
                }
            } else {
                playList.hiddenIds = arrayListOf(hiddenId)
                saveStore()
            }
        }
    }

    /**
     * When the list is null it becomes an empty list and is saved, even though nothing was
     * removed.
     */
    @Synchronized
    fun removeHiddenIdForPlaylist(playlistId: String, hiddenId: String) {
        val playList = playLists[playlistId]
        if (playList != null) {
            val hiddenIds = playList.hiddenIds
            if (hiddenIds != null) {
                if(hiddenIds.contains(hiddenId)){
                    hiddenIds.remove(hiddenId)
                    saveStore()
                }
            } else {
                playList.hiddenIds = ArrayList()
                saveStore()
            }
        }
    }

    @Synchronized
    fun removeSong(playlist: Playlist, songId: String) {
        // The entry is rebuilt under the same key, so its place in the order stays the same.
        val storedPlaylist = playLists[playlist.id]
        if (storedPlaylist != null) {
            storedPlaylist.songs.remove(songId)
            storedPlaylist.playlist.let { it.songCount = it.songCount - 1 }
            playLists[storedPlaylist.playlist.id!!] = StoredPlayList(storedPlaylist.playlist, storedPlaylist.songs)
            saveStore()
        }
    }

    @Synchronized
    fun addPlaylistToLike(playlistId: String, songId: String) {
        val likePlaylist = playLists[playlistId]

        if (likePlaylist != null) {
            likePlaylist.songs.add(songId)
            likePlaylist.playlist.let { it.songCount = it.songCount + 1 }
            playLists[likePlaylist.playlist.id!!] = StoredPlayList(likePlaylist.playlist, likePlaylist.songs)
            saveStore()
        }
    }

    @Synchronized
    fun saveAllPlaylistInfo(allPlayLists: List<Playlist>) {
        var shouldSave = false
        allPlayLists.forEach { playlist ->
            if (!playLists.containsKey(playlist.id)) {
                playLists[playlist.id!!] = StoredPlayList(playlist, ArrayList())
                shouldSave = true
            }
        }

        if (shouldSave) {
            saveStore()
        }
    }

    fun fetchPlaylists(filterIds: ArrayList<String>): ArrayList<Playlist> {
        // Returns the stored Playlist objects in map order, skipping any whose id is in filterIds.
        return playLists.values
                .asSequence()
                .filterNot { it.playlist.id in filterIds }
                .map { it.playlist }
                .toCollection(ArrayList())
    }

    fun fetchLikedPlaylist(): Playlist? {
        // Returns the first entry, in map order, whose type starts with "LIKEDSONGS" and whose
        // user the provider accepts as current. It returns null when there is no current user.
        val user = userProvider.getCurrentUser()
        playLists.forEach { (_, playlist) ->
            playlist.playlist.type?.let {
                if (it.startsWith("LIKEDSONGS") && user != null && userProvider.isCurrentUser((playlist.playlist.user))) {
                    return playlist.playlist
                }
            }
        }

        return null
    }

    fun containsPlaylist(playlistId: String): Boolean {
        return playLists.containsKey(playlistId)
    }

    fun containsSong(songId: String): Boolean {

        // Linear scan over every playlist's song list.
        for ((_, playlist) in playLists.entries) {

            val songIdList = playlist.songs

            songIdList.forEach { likeSongId ->
                if (songId == likeSongId) {
                    return true
                }
            }
        }
        return false
    }

    fun containsSong(playlistId: String, songId: String): Boolean {

        val songIdList = playLists[playlistId]?.songs
        songIdList?.forEach { songIdInPlaylist ->
            if (songIdInPlaylist == songId) {
                return true
            }
        }

        return false
    }

    fun fetchPlaylist(id: String): Playlist? {
        return playLists[id]?.playlist
    }

    @Synchronized
    fun renamePlaylist(playlistId: String, playlistNewName: String) {
        // The stored Playlist is changed in place, so anyone holding that object sees the new
        // name.
        playLists[playlistId]?.let {
            it.playlist.name = playlistNewName
            saveStore()
        }
    }

    @Synchronized
    fun removePlaylist(playlistId: String) {
        // Saves even when the id was not present.
        playLists.remove(playlistId)
        saveStore()
    }
}
