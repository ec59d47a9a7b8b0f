/*
 * Wraps a single immutable key string in an object.
 */
package com.sysabex.model

data class LocationBody(
        val key : String
)
