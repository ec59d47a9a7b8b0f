package com.sysabex.gncplay.datastore

import android.annotation.SuppressLint
import android.util.Log
import au.com.gridstone.rxstore.Converter
import au.com.gridstone.rxstore.RxStore
import au.com.gridstone.rxstore.ValueStore
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.base.BaseMedia
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The podcast episodes kept offline ("episode.store"), by id; PodcastStore lists which belong to
 * which podcast. Same pattern as SongStore and AudioBookChapterStore.
 */
class EpisodeStore(file: File, converter: Converter, exceptionHandler: ExceptionHandler) {
    private val store: ValueStore<StoredEpisodes>
    private val episodes: LinkedHashMap<String, BaseMedia>

    init {
        val storeFile = File(file, "episode.store")
        store = RxStore.value(storeFile, converter, StoredEpisodes::class.java)
        // An unreadable store file is logged and the store starts empty.
        episodes = try {
            store.blockingGet()?.episodeMap ?: LinkedHashMap()
        } catch (e: Exception) {
            exceptionHandler.logStoreFile(TAG, storeFile)
            LinkedHashMap()
        }
    }

    @Synchronized
    fun addEpisode(media: BaseMedia) {
        episodes[media.id] = media
        saveStore()
    }

    @Synchronized
    fun removeEpisode(id: String) {
        if (episodes.remove(id) != null) {
            saveStore()
        }
    }

    /** The stored episodes of these ids, in the order given; unknown ids are skipped. */
    @Synchronized
    fun provideEpisodeListFromIds(ids: List<String>): ArrayList<EpisodeWrapper> =
        ids.mapNotNull { episodes[it] as? EpisodeWrapper }.toCollection(ArrayList())

    @SuppressLint("CheckResult")
    @Synchronized
    private fun saveStore() {
        store.observePut(StoredEpisodes(LinkedHashMap(episodes)))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Log.e(TAG, "Failed to write episode store", it) })
    }

    companion object {
        private const val TAG = "EpisodeStore"
    }
}
