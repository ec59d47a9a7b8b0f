/*
 * Pairs a segment key with its text lines; every field defaults to empty.
 */
package com.sysabex.model.text

import androidx.annotation.Keep

@Keep
data class PackageSegmentText(
    val segment: String = "",
    val texts: List<String> = listOf()
)
