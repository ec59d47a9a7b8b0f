/*
 * Describes the user's packages as read from JSON. Every field is nullable and private, so callers
 * go through accessors that turn null into an empty list or NOT_AVAILABLE.
 */
package com.sysabex.gncplay.base.capability.data

import com.google.gson.annotations.SerializedName

data class PackageFeatures(
        @SerializedName("offerIds") private val offerIds: List<String>? = null,
        @SerializedName("types") private val types: List<Int>? = null,
        @SerializedName("categories") private val categories: List<String>? = null,
        @SerializedName("hasOnlyRadio") private val hasOnlyRadioPackage: FeatureCapability? = FeatureCapability.LOADING,
        @SerializedName("hasOnlyWelcome") private val hasOnlyWelcomePackage: FeatureCapability? = FeatureCapability.LOADING

) {

    /**
     * The Kotlin default for this flag is LOADING, but an explicit null reads as NOT_AVAILABLE.
     */
    fun hasOnlyRadioPackageCapability(): FeatureCapability = hasOnlyRadioPackage ?: FeatureCapability.NOT_AVAILABLE

    fun hasOnlyWelcomePackageCapability(): FeatureCapability = hasOnlyWelcomePackage ?: FeatureCapability.NOT_AVAILABLE

    fun safeCategories(): List<String> = categories?.toList() ?: emptyList()
    fun safeOfferIds(): List<String> = offerIds?.toList() ?: emptyList()
    /**
     * Unlike the other two lists, this one is returned without toList, so no copy is made.
     */
    fun safeTypes(): List<Int> = types ?: emptyList()

    companion object {
        fun default() = PackageFeatures()
    }

}
