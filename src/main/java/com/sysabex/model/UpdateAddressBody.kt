/*
 * Request body holding an untyped address list that is null when omitted.
 */
package com.sysabex.model

data class UpdateAddressBody(
    val address: List<Any>? = null
)
