/*
 * Holds one subscription member; every field has a default, so Kotlin also generates a no-argument
 * constructor.
 */
package com.sysabex.model

import androidx.annotation.Keep

/**
 * Keep stops R8 or ProGuard from removing or renaming the class.
 */
@Keep
data class SubscriptionMember(
    val id: Long = 0L,
    val userId: Long = 0L,
    val name: String? = null,
    val msisdn: String? = null,
    val status: String? = null,
    val memberType: String? = "",
    val address: String? = null,
    val addressStatus: String? = null,
    val email: String? = null,
    val profileImage: String? = null,
    val familyPlanAdressUpdate: Boolean? = null,
    val remainingDayForAdressUpdate: Int? = 0
)
