/*
 * Parcelable wrapper around a string key, so container identifiers can travel through Android
 * bundles and intents.
 */
package com.sysabex.model.api

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ContainerConstant(val key: String) : Parcelable
