/*
 * Converts campaign widget data into its UI model, resolving localized text and turning hex colour
 * lists into Compose colours.
 */
package discover.models

import app.language.LanguageUtils
import app.timeline.parseColorOrDefault
import com.sysabex.gncplay.base.menu.data.CampaignWidget
import androidx.compose.ui.graphics.Color

val defaultColors: List<Color> = listOf(
    Color.Black,
    Color.Black
)

/**
 * Always yields at least two colours: null or empty input gives the two black defaults, and a
 * single entry such as ["#FF0000"] is doubled into two identical colours.
 */
fun mapColors(hexList: List<String>?): List<Color> {
    val mapped: List<Color> = hexList
        ?.map { hex ->
            Color(hex.parseColorOrDefault())
        }
        ?: emptyList()
    return when (mapped.size) {
        0 -> defaultColors
        1 -> listOf(mapped[0], mapped[0])
        else -> mapped
    }
}

/**
 * A missing title, subtitle or deeplink becomes an empty string.
 */
fun CampaignWidget.toUiData(): CampaignWidgetUiData {
    return CampaignWidgetUiData(
        imagePath = iconUrl,
        title = title?.getLocalizedValue(LanguageUtils.getSupportedLanguage()) ?: "",
        subTitle = subTitle?.getLocalizedValue(LanguageUtils.getSupportedLanguage()) ?: "",
        bgColors = mapColors(backgroundColor),
        borderColors = mapColors(borderColor),
        deeplinkUrl = deeplinkURL ?: ""
    )
}
