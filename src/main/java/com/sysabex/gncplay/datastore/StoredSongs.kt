/*
 * Wraps an insertion-ordered map from string keys to BaseMedia songs.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.base.BaseMedia

data class StoredSongs(
    val songMap: LinkedHashMap<String, BaseMedia>
)
