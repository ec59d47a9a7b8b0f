package com.sysabex.gncplay.datastore

import E3.d_2
import E3.g_2
import F3.a_2
import android.annotation.SuppressLint
import com.sysabex.model.Podcast
import com.sysabex.model.base.BaseMedia
import java.io.File

class PodcastStore(
    file: File,
    converter: a_2,
    exceptionHandler: ExceptionHandler
) {
    private var podcasts : LinkedHashMap<String, StoredEpisodeList>
    private val store: g_2<StoredPodcasts> = d_2.a(File(file,"podcast.store"), converter, StoredPodcasts::class.java)

    init {
        podcasts = try {
            store.b()?.podcastList ?: LinkedHashMap()
        } catch (e: Exception) {
            // A read failure is rethrown only when logStoreFile's result has a non-zero length;
            // otherwise the store starts with an empty map.
            if(exceptionHandler.logStoreFile(TAG, File(file, "podcast.store")).length() > 0){
                throw e
            }
            LinkedHashMap()
        }
    }

    @SuppressLint("CheckResult")
    @Synchronized
    private fun saveStore(){
        // The clone is shallow: later key changes to podcasts do not alter the handed-over map,
        // but the StoredEpisodeList values are shared.
        store.a(StoredPodcasts(podcasts.clone() as LinkedHashMap<String, StoredEpisodeList>))
                .e(og.a_2.a())
                .c({ }, {})
    }

    fun fetchPodcast(id:String): Podcast? {
        val podcastList = podcasts[id]
        return podcastList?.podcast
    }

    fun fetchPodcasts(): ArrayList<Podcast>{
        // Podcasts come back in the map's insertion order.
        return ArrayList(podcasts.values.map { it.podcast })
    }

    fun getEpisodeIds(podcastId: String): List<String> {
        return podcasts[podcastId]?.episodes ?: emptyList()
    }

    @Synchronized
    fun savePodcastAndEpisode(podcast: Podcast, media: BaseMedia) {
        val podcastId = podcast.id.toString()
        if(podcasts.containsKey(podcastId)) {
            if (podcasts[podcastId]!!.episodes.size == 0) {
                podcasts[podcastId]!!.episodes.addAll(listOf(media.id))
                saveStore()
            } else {
                // Episode ids stay unique per podcast; a repeated media id is not appended, yet
                // the store is still saved.
                if (!podcasts[podcastId]!!.episodes.contains(media.id))
                    podcasts[podcastId]!!.episodes.add(media.id)
                saveStore()
            }
        }else{
            podcasts[podcastId] = StoredEpisodeList(podcast, mutableListOf(media.id))
            saveStore()
        }
    }

    companion object {
        private const val TAG = "PodcastStore"
    }
}
