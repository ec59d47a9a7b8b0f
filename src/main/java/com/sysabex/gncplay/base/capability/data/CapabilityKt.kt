/*
 * Counts only AVAILABLE as available; LOADING and NOT_AVAILABLE both give false.
 */
@file:JvmName("CapabilityKt")

package com.sysabex.gncplay.base.capability.data

fun FeatureCapability.isAvailable(): Boolean = this == FeatureCapability.AVAILABLE
