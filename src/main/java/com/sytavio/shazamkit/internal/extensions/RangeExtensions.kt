package com.sytavio.shazamkit.internal.extensions

/**
 * Lets Float values be tested against Double ranges.
 */
internal operator fun ClosedRange<Double>.contains(value: Float): Boolean = contains(value.toDouble())
