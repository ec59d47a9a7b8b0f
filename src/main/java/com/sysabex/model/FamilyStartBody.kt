/*
 * Request body for starting a family plan; like the join body but without a token.
 */
package com.sysabex.model

data class FamilyStartBody(
    val strBirthDate: String,
    val type: String,
    val email: String,
    val address: List<Any>? = null
)
