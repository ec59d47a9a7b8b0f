package com.sysabex.model

/**
Enum for types of shuffling
 */
enum class ShuffleType {
    Capability,
    /**
     * Of the shuffle and ads combinations, no-shuffle-with-no-ads has no constant here.
     */
    ShuffleAndAds,
    ShuffleAndNoAds,
    NoShuffleAndAds
}
