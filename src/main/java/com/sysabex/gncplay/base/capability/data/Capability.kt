/*
 * Holds the capability payload read through Gson, grouping user, player and package parts. Its
 * helper methods forward to those parts, so callers get null-safe lists and capabilities without
 * reaching into each part themselves.
 */
package com.sysabex.gncplay.base.capability.data

import com.google.gson.annotations.SerializedName

data class Capability(
        @SerializedName("userCapability") val userCapability: UserCapability = UserCapability.default(),
        @SerializedName("playerCapability") val playerCapability: PlayerCapability = PlayerCapability(),
        @SerializedName("packageFeatures") val packageFeatures: PackageFeatures = PackageFeatures.default()
) {

    fun safeOfferIds(): List<String> = packageFeatures.safeOfferIds()
    fun safePackageCategories(): List<String> = packageFeatures.safeCategories()
    fun safePackageTypes(): List<Int> = packageFeatures.safeTypes()

    fun skipRestriction(): SkipRestriction? = playerCapability.skipRestriction()

    fun premiumTabCapability(): FeatureCapability = userCapability.premiumTabCapability()

    companion object {
        // Builds an instance in which each part takes its own default.
        fun default() = Capability()
    }

}
