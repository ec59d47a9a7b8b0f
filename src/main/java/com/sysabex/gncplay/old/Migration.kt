/*
 * Copies downloaded songs, song playlists and video playlists from old wrapper objects into
 * FizyStoreImpl. Each function filters out null or empty entries, writes the rest one at a time,
 * and returns false if any exception is thrown, otherwise true. Writes made before an exception
 * are kept, so a false result can mean partial migration.
 */
package com.sysabex.gncplay.old

import com.sysabex.gncplay.datastore.FizyStoreImpl
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia

/**
 * Migrates [oldSongs] into common download list
 * @return operation was handled error-free or not
 */
fun migrateOldSongs(store: FizyStoreImpl, oldSongs: DownloadedSongList?): Boolean {
    try {
        // A null list or null songs field writes nothing and still returns true.
        oldSongs
                ?.songs
                ?.asSequence()
                ?.filterNotNull()
                ?.filter { it.id != null && it.id.length > 0 }
                ?.map<Song, Song> { it }
                ?.forEach(store::addMediaToDownloads)
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
    return true
}

/**
 * Migrates [oldPlaylists] into new database
 * @return operation was handled error-free or not
 */
fun migrateSongLists(store: FizyStoreImpl, oldPlaylists: ArrayList<PlaylistWrapper>): Boolean {
    try {
        oldPlaylists.asSequence()
                .filterNotNull()
                .filter { it.myList != null && it.songs != null && it.songs.keys.isNotEmpty() }
                .map<PlaylistWrapper, Pair<Playlist, List<BaseMedia>>> { it.myList to it.songs.values.map { it.song } }
                .forEach { store.savePlaylistSongs(it.first, it.second.toMutableList() as ArrayList<BaseMedia>) }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
    return true
}

/**
 * Migrates [oldPlaylists] into new database
 * @return operation was handled error-free or not
 */
fun migrateVideoLists(store: FizyStoreImpl, oldPlaylists: ArrayList<VideoPlaylistWrapper>): Boolean {
    try {
        oldPlaylists.asSequence()
                .filterNotNull()
                .filter { it.myList != null && it.videos != null && it.videos.keys.isNotEmpty() }
                .map<VideoPlaylistWrapper, Pair<VideoPlayList, List<BaseMedia>>> { it.myList to it.videos.values.map { it.video } }
                .forEach { store.saveVideoPlaylistVideos(it.first, it.second.toMutableList() as ArrayList<BaseMedia>) }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
    return true
}
