/*
 * Pairs one sybeTraId with the string ids of its episodes.
 */
package com.sysabex.model

data class SybeTraEpisodes(
    val sybeTraId: Long,
    val episodeIds: List<String>
)
