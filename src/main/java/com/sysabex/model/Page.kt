/*
 * Mutable Parcelable paging counters, all defaulting to zero and settable after construction.
 */
package com.sysabex.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Page(
    var total: Int = 0,
    var numOfPages: Int = 0,
    var firstResult: Int = 0,
    var page: Int = 0,
    var pageSize: Int = 0,
    var maxResult: Int = 0
) : Parcelable
