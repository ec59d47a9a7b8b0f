/*
 * Keeps, in memory, a map from each audio book's id to that book and its ordered chapter media
 * ids, loaded once from an RxStore value file at construction. Each change rewrites the whole map
 * to the file. The mutating methods and fetchAudioBooks are synchronized. Writes are put on the io
 * scheduler, so they finish after the call returns and failures are only logged. The single-book
 * and chapter-id lookups read the map directly.
 */
package com.sysabex.gncplay.datastore

import au.com.gridstone.rxstore.RxStore
import au.com.gridstone.rxstore.ValueStore
import au.com.gridstone.rxstore.Converter
import android.util.Log
import com.sysabex.model.AudioBook
import com.sysabex.model.base.BaseMedia
import java.io.File
import io.reactivex.schedulers.Schedulers

class AudioBookStore(
    file: File,
    converter: Converter,
    exceptionHandler: ExceptionHandler
) {

    companion object {
        private const val TAG = "AudioBookStore"
    }

    private var store: ValueStore<StoredAudioBooks>

    private var audioBooks: LinkedHashMap<String, StoredAudioBookChapterList>

    init {
        val storeFile = File(file, "audiobooks.store")
        store = RxStore.value(storeFile, converter, StoredAudioBooks::class.java)
        audioBooks = try {
            // A null stored value or a null list both yield an empty map.
            store.blockingGet()?.audioBookList ?: LinkedHashMap()
        } catch (e: Exception) {
            // An unreadable store file is logged by the handler and the store starts empty
            exceptionHandler.logStoreFile(TAG, storeFile)
            LinkedHashMap()
        }
    }

    @Synchronized
    private fun saveStore() {
        // Each chapter list is copied so later in-memory adds don't alter the snapshot being
        // serialized on the io thread, and the LinkedHashMap keeps the books' insertion order.
        val ordered = LinkedHashMap(audioBooks.mapValues { it.value.copy(audioBookChapters = it.value.audioBookChapters.toMutableList()) })
        store.observePut(StoredAudioBooks(ordered))
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Log.e(TAG, "Failed to write audio book store", it) })
    }

    @Synchronized
    fun addAudioBookAndChapters(audioBook: AudioBook, medias: ArrayList<BaseMedia>) {
        val id = audioBook.id.toString()

        if (!audioBooks.containsKey(id)) {
            val audioBookChapters = medias.map { it.id }.toMutableList()
            audioBooks[id] = StoredAudioBookChapterList(audioBook, audioBookChapters)
            saveStore()
            return
        }

        // A known book with no chapters takes every non-empty id in the given order.
        if (audioBooks[id]!!.audioBookChapters.size == 0) {
            audioBooks[id]!!.audioBookChapters.addAll(
                medias
                    .filter { it.id.isNullOrEmpty().not() }
                    .map { it.id }
            )
            saveStore()

            return
        }

        // Otherwise only new ids are appended: stored [a, b] with medias [b, c] gives [a, b, c].
        for (media in medias) {
            if (media.id.isNullOrEmpty()) continue

            if (audioBooks[id]!!.audioBookChapters.contains(media.id).not()) {
                audioBooks[id]!!.audioBookChapters.add(media.id)
            }
        }

        saveStore()
    }

    fun fetchAudioBook(id: String): AudioBook? {
        return audioBooks[id]?.audioBook
    }

    @Synchronized
    fun fetchAudioBooks(): ArrayList<AudioBook> {
        return audioBooks.values.asSequence().map { it.audioBook }.toMutableList() as ArrayList<AudioBook>
    }

    @Synchronized
    fun forceSaveAudioBookAndChapters(audioBook: AudioBook, medias: ArrayList<BaseMedia>) {
        val id = audioBook.id.toString()
        // The entry is replaced outright, so any previously stored chapters are dropped.
        val media = audioBook.copy()
        val audioBookChapters = medias.map { it.id }.toMutableList()

        audioBooks[id] = StoredAudioBookChapterList(media, audioBookChapters)
        saveStore()
    }

    @Synchronized
    fun forceSaveAudioBookChapter(audioBook: AudioBook, media: BaseMedia) {
        val id = audioBook.id.toString()

        if (!audioBooks.containsKey(id)) {
            audioBooks[id] = StoredAudioBookChapterList(
                audioBook,
                mutableListOf(media.id)
            )
            saveStore()
            return
        }

        val chapters = audioBooks[id]?.audioBookChapters
        // A chapter already present returns without writing the store.
        if (chapters?.contains(media.id) == true) return
        chapters?.add(element = media.id)
        saveStore()
    }

    @Synchronized
    fun removeAudioBook(audioBookId: String) {
        // The store is written only when an entry was actually removed.
        if (audioBooks.remove(audioBookId) != null) {
            saveStore()
        }
    }

    fun getAudioBookChapterIds(audioBookId: String): List<String> {
        // An unknown id yields an empty list rather than null.
        return audioBooks[audioBookId]?.audioBookChapters ?: emptyList()
    }

}
