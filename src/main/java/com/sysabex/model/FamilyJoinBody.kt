/*
 * Request body for joining a family plan with a token; address defaults to null.
 */
package com.sysabex.model

data class FamilyJoinBody(
    val strBirthDate: String,
    val type: String,
    val email: String,
    val token: String,
    val address: List<Any>? = null
)
