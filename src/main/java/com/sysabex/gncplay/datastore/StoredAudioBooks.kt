/*
 * Holds audio books as string keys mapped, in insertion order, to StoredAudioBookChapterList
 * values.
 */
package com.sysabex.gncplay.datastore

data class StoredAudioBooks(
    val audioBookList: LinkedHashMap<String, StoredAudioBookChapterList>
)
