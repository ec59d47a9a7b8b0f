/*
 * Pairs a SybeTra with a read-only list of episode strings, unlike the mutable lists elsewhere.
 */
package com.sysabex.gncplay.datastore

import com.sysabex.model.SybeTra

data class StoredSybeTra(
    val playlist: SybeTra,
    val episodes: List<String>
)
