/*
 * Immutable snapshot of user profile, subscription and preference attributes for analytics, with
 * defaults so the record can be built from partial data.
 */
package com.sysabex.gncplay.analytics.events.base

import java.util.Date

/**
 * Nullable strings and lists default to empty values rather than null, so a null here comes only
 * from a caller passing it; both dates default to null.
 */
data class ExtractedUser(
        val userId: String? = "",
        val encryptedMsisdn: String? = "",
        val encryptedUserId: String? = "",
        val countryISO2: String? = "",
        val gsmOperator: String? = "",
        val appLanguage: String? = "",
        val hasSocialProfile: Boolean = false,
        val soundQuality: String? = "",
        val downloadPackages: List<String>? = emptyList(),
        val listeningPackages: List<String>? = emptyList(),
        val crmProductId: String? = "",
        val hasValidMsisdn: Boolean = false,
        val isCarModeOpen: Boolean = false,
        val userPackageCategoryName: String? = "",
        val paid: Int = 0,
        val premium: Int = 0,
        val clusterType: String? = "",
        val firstLoginDate: Date? = null,
        val hasProfilePhoto: Boolean = false,
        val hasEmail: Boolean = false,
        val birthday: Date? = null,
        val hasNameSurname: Boolean = false,
        val isExplicitPref: Boolean = false
)
