/*
 * Caches audio book chapters as BaseMedia in an in-memory map keyed by media id, loaded from
 * audiobookchapter.store and written back through saveStore. Adds and removes are synchronized;
 * lookups either scan the values for a matching uniqueCacheId or map a list of ids to the chapters
 * present, in the caller's order.
 */
package com.sysabex.gncplay.datastore

import au.com.gridstone.rxstore.RxStore
import au.com.gridstone.rxstore.ValueStore
import au.com.gridstone.rxstore.Converter
import android.annotation.SuppressLint
import android.util.Log
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.base.BaseMedia
import java.io.File
import io.reactivex.schedulers.Schedulers

class AudioBookChapterStore(file: File, converter: Converter, exceptionHandler: ExceptionHandler) {
    private var store: ValueStore<StoredAudioBookChapters>
    private var audioBookChapterList: LinkedHashMap<String, BaseMedia>

    init {
        val storeFile = File(file, "audiobookchapter.store")
        store = RxStore.value(storeFile, converter, StoredAudioBookChapters::class.java)

        // A throw here is logged by logStoreFile and the map starts empty.
        audioBookChapterList = try {
            store.blockingGet()?.audioBookChapterMap ?: linkedMapOf()
        } catch (e: Exception) {
            exceptionHandler.logStoreFile(TAG, storeFile)
            linkedMapOf()
        }
    }

    @Synchronized
    fun addChapters(list: List<BaseMedia>) {
        // A chapter whose id is already present replaces the old entry but keeps its place in the
        // map order; the store is written once after the whole list.
        for (audioBookChapter in list) {
            audioBookChapterList.put(audioBookChapter.id, audioBookChapter)
        }
        saveStore()
    }

    @Synchronized
    fun addChapter(media: BaseMedia) {
        audioBookChapterList.put(media.id, media)
        saveStore()
    }

    /**
     * Linear scan over all chapters, returning true on the first match.
     */
    fun hasSameUniqueCacheId(uniqueCacheId: String): Boolean {
        for (audioBookChapter in audioBookChapterList.values) {
            if (audioBookChapter.uniqueCacheId == uniqueCacheId) {
                return true
            }
        }
        return false
    }

    /**
     * Same scan, comparing against the given media's uniqueCacheId.
     */
    fun hasSameUniqueCacheId(media: BaseMedia): Boolean {
        for (availableAudioBookChapter in audioBookChapterList.values) {
            if (availableAudioBookChapter.uniqueCacheId == media.uniqueCacheId) {
                return true
            }
        }
        return false
    }

    @Synchronized
    fun removeChapter(id: String) {
        // Only the in-memory map changes here; the removal reaches disk with the next saveStore
        // call.
        audioBookChapterList.remove(id)
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun saveStore() {
        // Copies the map only, so the chapter objects are shared with the snapshot; the write runs
        // on the io scheduler and failures are logged.
        store.observePut(StoredAudioBookChapters(LinkedHashMap(audioBookChapterList)))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Log.e(TAG, "Failed to write audio book chapter store", it) })
    }

    fun provideAudioBookChapterListFromIds(audioBookChapterIds: List<String>): ArrayList<AudioBookChapter> {
        // Ids with no stored chapter are dropped, so the result can be shorter than the input.
        return audioBookChapterIds.mapNotNull { chapterId ->
            audioBookChapterList[chapterId]
        }.toMutableList() as ArrayList<AudioBookChapter>
    }

    fun getDownloadedAudioBookChapters(listOfDownloads: LinkedHashSet<String>): ArrayList<BaseMedia> {
        // Result follows the set's insertion order, skipping ids not in the map.
        return listOfDownloads.mapNotNull { chapterId ->
            audioBookChapterList[chapterId]
        }.toMutableList() as ArrayList<BaseMedia>
    }

    companion object {
        private const val TAG = "AudioBookChapterStore"
    }
}
