/*
 * Display model for a campaign widget; the defaults give empty text and the two-black default
 * colours, as the mapper yields for missing input.
 */
package discover.models

import androidx.compose.ui.graphics.Color

data class CampaignWidgetUiData(
    val imagePath: String = "",
    val title: String = "",
    val subTitle: String = "",
    val bgColors: List<Color> = defaultColors,
    val borderColors: List<Color> = defaultColors,
    val deeplinkUrl: String = ""
) {
    override fun toString(): String {
        return "FizyCampaignWidgetUiData(imagePath=$imagePath, title=$title, subTitle=$subTitle, bgColors=$bgColors, borderColors=$borderColors, deeplinkUrl=$deeplinkUrl)"
    }
}
