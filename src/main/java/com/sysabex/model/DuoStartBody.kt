/*
 * Immutable holder of a birth-date string, a type and an email, compared by value.
 */
package com.sysabex.model

data class DuoStartBody(val strBirthDate: String,
                        val type: String,
                        val email: String)
