package discover.models

import l0.B0_2

/**
 * The colour lists default to the two-entry defaultColors, the same minimum that mapColors
 * produces.
 */
data class CampaignWidgetUiData(
    val imagePath: String = "",
    val title: String = "",
    val subTitle: String = "",
    val bgColors: List<B0_2> = defaultColors,
    val borderColors: List<B0_2> = defaultColors
) {
    override fun toString(): String {
        return "FizyCampaignWidgetUiData(imagePath=$imagePath, title=$title, subTitle=$subTitle, bgColors=$bgColors, borderColors=$borderColors)"
    }
}
