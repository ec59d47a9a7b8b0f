/*
 * Data holder carrying a premium tab version string.
 */
package com.sysabex.gncplay.util

data class PremiumTabVersion(
    val version: String
)
