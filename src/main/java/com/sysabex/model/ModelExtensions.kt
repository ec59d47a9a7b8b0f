/*
 * Extension helpers that read an Int as a ShuffleType ordinal to decide forced shuffle and ad
 * display; the Playlist helper reads its shuffleType the same way.
 */
package com.sysabex.model

import capability.CapabilityManager

fun Int.shouldForceShuffle(): Boolean {
    // With the capability flag off, no shuffle type forces shuffle, so the cases below only matter
    // while the flag is on.
    if (!CapabilityManager.instance.isForceShuffle) return false
    return when (this) {
        ShuffleType.Capability.ordinal -> CapabilityManager.instance.isForceShuffle
        ShuffleType.ShuffleAndAds.ordinal,
        ShuffleType.ShuffleAndNoAds.ordinal -> true
        else -> false
    }
}


/**
 * Of the four named shuffle types, only ShuffleAndNoAds gets no ads, and any other ordinal also
 * returns false.
 */
fun Int.shouldShowAds(): Boolean {
    return this == ShuffleType.Capability.ordinal ||
            this == ShuffleType.ShuffleAndAds.ordinal ||
            this == ShuffleType.NoShuffleAndAds.ordinal
}


fun Playlist.shouldForceShuffle(): Boolean {
    return shuffleType.shouldForceShuffle()
}
