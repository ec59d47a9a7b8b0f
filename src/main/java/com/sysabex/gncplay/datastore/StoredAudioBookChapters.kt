/*
 * Wraps an insertion-ordered map from string keys to BaseMedia chapter entries, so iteration
 * follows the order entries were added.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.base.BaseMedia

data class StoredAudioBookChapters(
    val audioBookChapterMap: LinkedHashMap<String, BaseMedia>
)
