/*
 * Holds media items by id in a map that is read from song.store at construction and written back
 * by saveStore. addSong and addSongs write the file after changing the map. removeSong only
 * changes the map, so a removal reaches the file at the next saveStore call. The lookups turn
 * lists of ids into items, skip ids that are not stored and keep the order of the ids given.
 */
package com.sysabex.gncplay.datastore

import au.com.gridstone.rxstore.RxStore
import au.com.gridstone.rxstore.ValueStore
import au.com.gridstone.rxstore.Converter
import android.annotation.SuppressLint
import android.util.Log
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import java.io.File
import java.util.LinkedHashSet
import io.reactivex.schedulers.Schedulers

class SongStore(
    file: File,
    converter: Converter,
    exceptionHandler: ExceptionHandler
) {
    /**
     * Adding an existing id replaces the item but keeps the id's original place in the insertion
     * order.
     */
    var songList : LinkedHashMap<String, BaseMedia>
    var store: ValueStore<StoredSongs> = RxStore.value(File(file,"song.store"), converter, StoredSongs::class.java)

    init {
        songList =  try {
            store.blockingGet()?.songMap ?: LinkedHashMap()
        } catch (e: Exception) {
            // A read failure is logged and the store starts empty.
            exceptionHandler.logStoreFile(TAG, File(file,"song.store"))
            LinkedHashMap()
        }

    }

    @Synchronized
    fun addSong(media: BaseMedia) {
        songList[media.id] = media
        saveStore()
    }

    @Synchronized
    fun addSongs(list: List<BaseMedia>){
        for (song in list)
            songList[song.id] = song
     // Writes once after the whole batch, not once per item.
     saveStore()
    }

    fun containsSong(songId: String): Boolean =
        songList.containsKey(songId)

    fun fetchSong(songId: String): BaseMedia? =
        songList[songId]

    @Synchronized
    fun getDownloadedSongs(listOfDownloads: LinkedHashSet<String>) : ArrayList<BaseMedia> {
        val songs = ArrayList<BaseMedia>()
        // With downloads {a, x, b} and x not stored, the result is [a, b].
        for(song in listOfDownloads) {
            songList[song]?.let { songs.add(it)}
        }

        for (song in songs)
            // These are the same objects held in songList, so the setHidden call applies to the
            // stored items too.
            song.setHidden(false)
        return ArrayList(songs)
    }

    @Synchronized
    fun getStoredSongIds(): String{
        return songList.keys.joinToString(",")
    }

    fun hasSameUniqueCacheId(media: BaseMedia): Boolean {
        // A linear scan over every stored item that compares uniqueCacheId with equals.
        for (item in songList.values) {
            if(item.uniqueCacheId == media.uniqueCacheId) {
                return true
            }
        }
        return false
    }

    fun hasSameUniqueCacheId(uniqueCacheId: String): Boolean {
        for (item in songList.values) {
            if(item.uniqueCacheId == uniqueCacheId) {
                return true
            }
        }
        return false
    }

    @Synchronized
    fun provideSongListFromIds(playlistSongIds: List<String>, hiddenSongIds: List<String> = emptyList()):ArrayList<Song> {
        //order them by playlist order
        val unsortedSongList=ArrayList<BaseMedia>()
        // With playlist ids [a, b, c], hidden ids [b] and a, b, c all stored, the result is [a, c]
        // in playlist order.
        for(id in playlistSongIds) {
            songList[id]?.let { unsortedSongList.add(it) }
        }

        //remove hidden songs
        val hiddens = ArrayList<BaseMedia>()
        for (song in unsortedSongList) {
            // check if a song is in the hidden song list for this playlist
            if (!hiddenSongIds.contains(song.id)) hiddens.add(song)
        }

        return ArrayList(hiddens) as ArrayList<Song>
    }

    @Synchronized
    fun removeSong(id: String) {
        // The file is not written here.
        songList.remove(id)
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun saveStore(){
        // Passes a shallow copy of the map, so later changes to songList do not alter what is
        // written.
        store.observePut(StoredSongs(songMap = LinkedHashMap(songList)))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { Log.e(TAG, "Failed to write song store", it) })
    }


    companion object {
        private const val TAG = "SongStore"
    }
}
