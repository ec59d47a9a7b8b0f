/*
 * Immutable birth-date string, type, email and token; DuoStartBody has the same fields except the
 * token.
 */
package com.sysabex.model

data class DuoJoinBody(val strBirthDate: String,
                          val type: String,
                          val email: String,
                          val token: String)
