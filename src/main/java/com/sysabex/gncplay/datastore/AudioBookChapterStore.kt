package com.sysabex.gncplay.datastore

import E3.d_2
import E3.g_2
import F3.a_2
import android.annotation.SuppressLint
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.base.BaseMedia
import java.io.File

class AudioBookChapterStore(file: File, converter: a_2, exceptionHandler: ExceptionHandler) {
    private var store: g_2<StoredAudioBookChapters>
    private var audioBookChapterList: LinkedHashMap<String, BaseMedia>

    init {
        val storeFile = File(file, "audiobookchapter.store")
        store = d_2.a(storeFile, converter, StoredAudioBookChapters::class.java)

        // A throw here is rethrown only if logStoreFile returns a non-empty string; otherwise the
        // map starts empty.
        audioBookChapterList = try {
            store.b()?.audioBookChapterMap ?: linkedMapOf()
        } catch (e: Exception) {
            val s = exceptionHandler.logStoreFile(TAG, storeFile)
            if (s.isNotEmpty()) {
                throw e
            } else {
                linkedMapOf()
            }
        }
    }

    @Synchronized
    fun addChapters(list: List<BaseMedia>) {
        for (audioBookChapter in list) {
            // A repeated id replaces the earlier chapter but keeps its original insertion
            // position.
            audioBookChapterList.put(audioBookChapter.id, audioBookChapter)
        }
        // One save per batch, not per chapter.
        saveStore()
    }

    @Synchronized
    fun addChapter(media: BaseMedia) {
        audioBookChapterList.put(media.id, media)
        saveStore()
    }

    /**
     * Linear scan that returns true on the first chapter with an equal uniqueCacheId.
     */
    fun hasSameUniqueCacheId(uniqueCacheId: String): Boolean {
        for (audioBookChapter in audioBookChapterList.values) {
            if (audioBookChapter.uniqueCacheId == uniqueCacheId) {
                return true
            }
        }
        return false
    }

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
        // Not saved here; the removal persists only with the next saveStore call.
        audioBookChapterList.remove(id)
    }

    @SuppressLint("CheckResult")
    @Synchronized
    fun saveStore() {
        store.a(StoredAudioBookChapters(audioBookChapterList))
            .e(og.a_2.a())
            .c({}, {})
    }

    fun provideAudioBookChapterListFromIds(audioBookChapterIds: List<String>): ArrayList<AudioBookChapter> {
        // Unknown ids are dropped and order follows the input: [a, x, b] with x absent gives [a,
        // b].
        return audioBookChapterIds.mapNotNull { chapterId ->
            audioBookChapterList[chapterId]
        }.toMutableList() as ArrayList<AudioBookChapter>
    }

    fun getDownloadedAudioBookChapters(listOfDownloads: LinkedHashSet<String>): ArrayList<BaseMedia> {
        return listOfDownloads.mapNotNull { chapterId ->
            audioBookChapterList[chapterId]
        }.toMutableList() as ArrayList<BaseMedia>
    }

    companion object {
        private const val TAG = "AudioBookChapterStore"
    }
}
