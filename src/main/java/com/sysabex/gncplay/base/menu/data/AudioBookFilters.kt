/*
 * Groups four optional audiobook filter items (not started, continue, marked, completed) into one
 * Parcelable, each defaulting to null.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AudioBookFilters(
    val notStartedFilters: BaseMenuItem? = null,
    val continueFilters: BaseMenuItem? = null,
    val markedFilters: BaseMenuItem? = null,
    val completedFilters: BaseMenuItem? = null
) : Parcelable
