/*
 * Wraps an insertion-ordered map from string keys to BaseMedia episodes.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.base.BaseMedia

data class StoredEpisodes(
    val episodeMap: LinkedHashMap<String, BaseMedia>
)
