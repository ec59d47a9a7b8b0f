/*
 * Parcelable option row with an id, a label and a mutable checked flag, plus integer sort and
 * filter codes.
 */
package com.sysabex.gncplay.view.dialogs.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectOption(
    val id: Int,
    val name: String,
    var isChecked: Boolean
) : Parcelable {

    /**
     * The codes run from 0 to 10 in one sequence, so no sort code equals a filter code.
     */
    companion object {
        const val SORT_NONE = 0
        const val SORT_NAME = 1
        const val SORT_NEW_TO_OLD = 2
        const val SORT_OLD_TO_NEW = 3
        const val SORT_NOT_LISTENED = 4
        const val SORT_TYPE_CUSTOM = 5
        const val SORT_TYPE_ARTIST = 6
        const val SORT_TYPE_OFFLINE = 7
        const val FILTER_ALL = 8
        const val FILTER_NOT_LISTENED = 9
        const val FILTER_DOWNLOADED = 10
    }
}
