/*
 * A header is either EmptyHeader or a hero image resource with title and subtitle, each defaulted.
 */
package share

import androidx.annotation.DrawableRes

sealed class HeaderItem {
    object EmptyHeader : HeaderItem()
    data class ShareHeaderItem(
        @DrawableRes
        val heroImageResource: Int = 0,
        val heroTitle: String = "",
        val heroSubtitle: String = ""
    ) : HeaderItem()
}
