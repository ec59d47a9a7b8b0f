/*
 * Player limits read from JSON. A missing forceShuffle reads as NOT_AVAILABLE, while
 * skipRestriction stays nullable, so callers can tell when there is no restriction.
 */
package com.sysabex.gncplay.base.capability.data

import com.google.gson.annotations.SerializedName

data class PlayerCapability(
        @SerializedName("forceShuffle") val forceShuffle: FeatureCapability? = null,
        @SerializedName("skipRestriction") val skipRestriction: SkipRestriction? = null
) {
    fun forceShuffle(): FeatureCapability = forceShuffle ?: FeatureCapability.NOT_AVAILABLE

    fun skipRestriction(): SkipRestriction? = skipRestriction
}
