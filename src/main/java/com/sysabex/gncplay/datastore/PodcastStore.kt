/*
 * Keeps podcasts and their episode ids in an in-memory map keyed by podcast id. The map is read
 * once from the podcast.store file at construction and written back after each change.
 * savePodcastAndEpisode and removeEpisode change the map and then call saveStore, which writes a
 * copy on the IO scheduler in the background. The map-changing methods and saveStore are
 * synchronized on the instance, but the fetch methods read the map without locking.
 */
package com.sysabex.gncplay.datastore

import au.com.gridstone.rxstore.RxStore
import au.com.gridstone.rxstore.ValueStore
import au.com.gridstone.rxstore.Converter
import android.annotation.SuppressLint
import android.util.Log
import com.sysabex.model.Podcast
import com.sysabex.model.base.BaseMedia
import java.io.File
import io.reactivex.schedulers.Schedulers

class PodcastStore(
    file: File,
    converter: Converter,
    exceptionHandler: ExceptionHandler
) {
    /**
     * Keyed by podcast.id as a string, in insertion order, so fetchPodcasts lists podcasts in the
     * order they were first saved or loaded.
     */
    private var podcasts : LinkedHashMap<String, StoredEpisodeList>
    private val store: ValueStore<StoredPodcasts> = RxStore.value(File(file,"podcast.store"), converter, StoredPodcasts::class.java)

    init {
        podcasts = try {
            // A null value from the store, when nothing has been saved yet, also gives an empty
            // map.
            store.blockingGet()?.podcastList ?: LinkedHashMap()
        } catch (e: Exception) {
            // A read failure is logged and the store starts with an empty map.
            exceptionHandler.logStoreFile(TAG, File(file, "podcast.store"))
            LinkedHashMap()
        }
    }

    @SuppressLint("CheckResult")
    @Synchronized
    private fun saveStore(){
        // Copies the map and its episode lists, so later changes do not alter the handed-over map.
        store.observePut(StoredPodcasts(LinkedHashMap(podcasts.mapValues { it.value.copy(episodes = it.value.episodes.toMutableList()) })))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { Log.e(TAG, "Failed to write podcast store", it) })
    }

    fun fetchPodcast(id:String): Podcast? {
        val podcastList = podcasts[id]
        return podcastList?.podcast
    }

    fun fetchPodcasts(): ArrayList<Podcast>{
        return ArrayList(podcasts.values.map { it.podcast })
    }

    fun getEpisodeIds(podcastId: String): List<String> {
        // Hands back the list held in the map itself, so the result shows episodes added later.
        return podcasts[podcastId]?.episodes ?: emptyList()
    }

    @Synchronized
    fun savePodcastAndEpisode(podcast: Podcast, media: BaseMedia) {
        val podcastId = podcast.id.toString()
        // An episode id is added at most once per podcast, and the Podcast object stored first is
        // kept. Saving (p1, e1) twice leaves ["e1"], and then (p1, e2) gives ["e1", "e2"].
        if(podcasts.containsKey(podcastId)) {
            if (podcasts[podcastId]!!.episodes.size == 0) {
                podcasts[podcastId]!!.episodes.addAll(listOf(media.id))
                saveStore()
            } else {
                if (!podcasts[podcastId]!!.episodes.contains(media.id))
                    podcasts[podcastId]!!.episodes.add(media.id)
                saveStore()
            }
        }else{
            // A podcast not yet known starts with a one-episode list.
            podcasts[podcastId] = StoredEpisodeList(podcast, mutableListOf(media.id))
            saveStore()
        }
    }

    /** Drops the episode from its podcast; a podcast left with no episode is dropped too. */
    @Synchronized
    fun removeEpisode(podcastId: String, episodeId: String) {
        // An unknown podcast id changes nothing and writes nothing.
        val stored = podcasts[podcastId] ?: return
        stored.episodes.remove(episodeId)
        // Removing e1 from ["e1"] empties the list, so the whole podcast entry goes and
        // fetchPodcast returns null for it.
        if (stored.episodes.isEmpty()) {
            podcasts.remove(podcastId)
        }
        saveStore()
    }

    companion object {
        private const val TAG = "PodcastStore"
    }
}
