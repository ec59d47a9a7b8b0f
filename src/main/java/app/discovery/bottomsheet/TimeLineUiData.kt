/*
 * Groups the display strings for a timeline entry, namely image, icon, titles, HTML link and
 * footer, each defaulting to empty.
 */
package app.discovery.bottomsheet

data class TimeLineUiData(
    val imagePath: String = "",
    val iconPath: String = "",
    val title: String = "",
    val subTitle: String = "",
    val htmlUrl: String = "",
    val footerTitle: String = ""
)
