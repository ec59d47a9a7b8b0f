package discover.models

import app.language.LanguageUtils
import app.timeline.TimelineUtils
import com.sysabex.gncplay.base.menu.data.CampaignWidget
import l0.B0_2
import l0.D0_2

val defaultColors: List<B0_2> = listOf(
    B0_2.j(B0_2.b.a()),
    B0_2.j(B0_2.b.a())
)

/**
 * Null or empty input gives defaultColors, and one colour is doubled, so the result always has at
 * least two. For example, ["#112233"] gives two identical entries.
 */
fun mapColors(hexList: List<String>?): List<B0_2> {
    val mapped: List<B0_2> = hexList
        ?.map { hex ->
            B0_2.j(D0_2.b(TimelineUtils.parseColorOrDefault(hex)))
        }
        ?: emptyList()
    return when (mapped.size) {
        0 -> defaultColors
        1 -> listOf(mapped[0], mapped[0])
        else -> mapped
    }
}

fun CampaignWidget.toUiData(): CampaignWidgetUiData {
    return CampaignWidgetUiData(
        imagePath = iconUrl,
        title = title?.getLocalizedValue(LanguageUtils.getSupportedLanguage()) ?: "",
        subTitle = subTitle?.getLocalizedValue(LanguageUtils.getSupportedLanguage()) ?: "",
        bgColors = mapColors(backgroundColor),
        borderColors = mapColors(borderColor)
    )
}
