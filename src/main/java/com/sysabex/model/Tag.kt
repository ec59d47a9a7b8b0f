/*
 * Pairs an id with a name; Parcelize generates the Parcelable code, so a Tag can travel in a
 * Bundle or Intent.
 */
package com.sysabex.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag(val id: Long, val name: String) : Parcelable
