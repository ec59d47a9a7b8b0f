/*
 * Result of starting a family plan: success flag, plan id and a token that may be null.
 */
package com.sysabex.model

data class FamilyStartResponse(
    val token: String?,
    val success: Boolean,
    val familyPlanId: Long
)
