/*
 * Pairs an audio book with a mutable list of chapter strings.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.AudioBook

data class StoredAudioBookChapterList(val audioBook: AudioBook, val audioBookChapters: MutableList<String>)
