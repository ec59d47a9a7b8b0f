/*
 * Extension helpers classify playlists by an exact or prefix match on their type string, pick a
 * display source name, and join cluster types into comma lists.
 */
package com.sysabex.model

import com.sysabex.gncplay.base.user.data.User

fun Playlist.isArtistRadio(): Boolean {
    return type == "ARTISTRADIO"
}

/**
 * This is a prefix match, so any type starting with DISCOVERWEEK counts, and a null type gives
 * false.
 */
fun Playlist.isDiscoverWeekly(): Boolean {
    return type?.startsWith("DISCOVERWEEK") ?: false
}

fun Playlist.isDailyMix(): Boolean {
    return type?.startsWith("DAILYMIX") ?: false
}

fun Playlist.isSongRadio(): Boolean {
    return type == "SONGRADIO"
}

fun Playlist.isTimeLine(): Boolean {
    return type?.startsWith("TL") == true || type?.startsWith("LIMTL") == true
}

/**
 * A timeline type of nine or more characters, such as TL followed by seven more, counts as top.
 */
fun Playlist.isTimeLineTop(): Boolean {
    return isTimeLine() && (type?.length ?: 0) >= 9
}

fun Playlist.sourceName(): String {
    return name ?: description ?: ""
}

fun Playlist?.isNebuc(): Boolean {
    return this?.type?.startsWith("NEBUC") == true
}

fun Playlist.isNostalgia(): Boolean {
    return type == "NOSTALGIA"
}

fun Playlist?.isLikedV2(): Boolean {
    return this?.type?.startsWith("LIKEDSONGS") == true
}

fun VideoPlayList?.isLikedV2(): Boolean {
    return this?.type?.startsWith("LIKEDVIDEOS") == true
}

/**
 * Null or empty cluster types are dropped first, so types A, null and B give "A,B", and a missing
 * list gives an empty string.
 */
fun Playlist.clusterType(): String {
    return this.playlistClusterDto?.playlistCluster
            ?.filter { it?.clusterType.isNullOrEmpty().not() }
            ?.joinToString(",") { it?.clusterType ?: "" } ?: ""
}

fun Artist.clusterType(): String {
    return this.artistClusterDto?.clusterList
            ?.filter { it?.clusterType.isNullOrEmpty().not() }
            ?.joinToString(",") { it?.clusterType ?: "" } ?: ""
}

fun isAdmin(user: User?): Boolean {
    return user != null && user.effectiveUserId == 3947951L
}
