/*
 * Parcelable holder for one media item's share data: ID, artwork URL, text, share target, parent
 * type and colour; the var fields can be filled in after construction.
 */
package com.sysabex.gncplay.wrapper

import android.os.Parcelable
import com.sysabex.model.FilteredShareAppsItem
import com.sysabex.model.base.BaseMedia
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareWrapper(
    val mediaId: String? = "",
    var imageUrl: String? = "",
    val title: String? = "",
    val subTitle: String? = "",
    val filteredShareAppsItem: FilteredShareAppsItem? = null,
    val parentType: String? = "",
    var baseMedia: BaseMedia? = null,
    var dominantColor: String? = null,
    var isLyrics: Boolean = false,
) : Parcelable {
    /**
     * Empty strings count as missing, so the default "" values fail this check.
     */
    fun isValid(): Boolean = !imageUrl.isNullOrEmpty() && !title.isNullOrEmpty()

    fun validCheckString(): String? {
        // Null fields print as the literal text null.
        return "${imageUrl ?: "null"} - ${title ?: "null"}"
    }
}
