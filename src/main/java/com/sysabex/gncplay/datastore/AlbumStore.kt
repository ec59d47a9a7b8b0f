/*
 * Keeps albums and the ids of their songs in an in-memory map keyed by album id, loaded once from
 * album.store and written back after each change. Mutating methods are synchronized and end by
 * calling saveStore, which writes a snapshot on the io scheduler without waiting for it; reads go
 * straight to the map.
 */
package com.sysabex.gncplay.datastore

import au.com.gridstone.rxstore.RxStore
import au.com.gridstone.rxstore.ValueStore
import au.com.gridstone.rxstore.Converter
import android.annotation.SuppressLint
import android.util.Log
import com.sysabex.model.Album
import com.sysabex.model.base.BaseMedia
import java.io.File
import io.reactivex.schedulers.Schedulers

class AlbumStore(file: File, converter: Converter, exceptionHandler: ExceptionHandler) {
    private var store: ValueStore<StoredAlbums>
    /**
     * Insertion-ordered, so fetAlbums lists albums in the order they were first added.
     */
    private var albums: LinkedHashMap<String, StoredAlbumList>

    init {
        val storeFile = File(file, "album.store")
        store = RxStore.value(storeFile, converter, StoredAlbums::class.java)

        // If this throws, logStoreFile logs the file and the store starts with no albums.
        albums = try {
            store.blockingGet()?.albumLists ?: linkedMapOf()
        } catch (e: Exception) {
            exceptionHandler.logStoreFile(TAG, storeFile)
            linkedMapOf()
        }
    }

    /**
     * The snapshot is built on the calling thread while the lock is held; only the write itself
     * runs on the io thread, and a failed write is only logged.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    private fun saveStore() {
        // Copies the map and its song lists, so later changes do not alter this snapshot.
        store.observePut(StoredAlbums(LinkedHashMap(albums.mapValues { it.value.copy(songs = it.value.songs.toMutableList()) })))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Log.e(TAG, "Failed to write album store", it) })
    }

    @Synchronized
    fun addAlbumAndSongs(album: Album, medias: ArrayList<BaseMedia>) {
        if (albums.containsKey(album.id)) {
            val isSongListEmpty = albums[album.id]!!.songs.isEmpty()
            // An empty list takes every non-empty id as given, so duplicates inside medias are
            // kept.
            if (isSongListEmpty) {
                albums[album.id]!!.songs.addAll(medias.filter {
                    !it.id.isNullOrEmpty()
                }.map { song ->
                    song.id
                })
                saveStore()
            } else {
                // Otherwise each non-empty id is appended only if absent: songs [a, b] with medias
                // [b, c, ""] become [a, b, c].
                for (song in medias) {
                    if (!song.id.isNullOrEmpty()) {
                        if (!albums[album.id]!!.songs.contains(song.id)) {
                            albums[album.id]!!.songs.add(song.id)
                        }
                    }
                }
                saveStore()
            }
        } else {
            // A new album keeps the ids of medias in their given order.
            albums.put(album.id,
                StoredAlbumList(
                    album,
                    medias.map { song ->
                        song.id
                    }.toMutableList()
                )
            )
            saveStore()
        }
    }

    fun fetAlbums(): ArrayList<Album> {
        return albums.values.asSequence().map { it.album }.toMutableList() as ArrayList<Album>
    }

    fun fetchAlbum(id: String): Album? {
        return albums[id]?.album
    }

    fun getAlbumSongIds(albumId: String): List<String> {
        // An unknown id gives a new empty list; a known one gives the stored list itself.
        return albums[albumId]?.songs ?: ArrayList()
    }

    @Synchronized
    fun removeAlbum(albumId: String) {
        albums.remove(albumId)
        saveStore()
    }

    companion object {
        private const val TAG = "AlbumStore"
    }
}
