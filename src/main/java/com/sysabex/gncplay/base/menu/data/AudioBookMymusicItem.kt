/*
 * Wraps an AudioBookFilters, which must be passed but may be null, as a parcelable BaseMenuItem.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AudioBookMymusicItem(
    val audioBookFilters: AudioBookFilters?
) : BaseMenuItem()
