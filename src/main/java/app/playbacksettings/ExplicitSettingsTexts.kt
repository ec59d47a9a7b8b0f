/*
 * Groups a title and two subtitle strings into one value with data-class equality.
 */
package app.playbacksettings

data class ExplicitSettingsTexts(
    val title:String,
    val subTitle1:String,
    val subTitle2:String,
)
