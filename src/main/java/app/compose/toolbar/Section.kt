/*
 * Models the closed set of screen sections: a content list, a Peltedor block, a timeline and a
 * university competition. Each variant passes its own key up as sectionKey, so callers can
 * identify any section without matching on its type. A when over the sealed class must handle all
 * four variants.
 */
package app.compose.toolbar

import androidx.compose.runtime.Stable
import app.content.SectionKeys
import app.discovery.bottomsheet.TimeCounterData
import app.discovery.bottomsheet.TimeLineUiData
import com.fentavio.peltedor.PeltedorInit
import com.sysabex.model.Playlist

sealed class Section(val sectionKey: String) {

    @Stable
    data class ContainerSection(
        val key: String = "",
        val topiaKey: String = "",
        val title: String = "",
        val titleResId: Int,
        val subtitleResId: Int = 0,
        val sectionType: CardStyle,
        val list: List<ContentItem<*>>,
        val limit: Int = -1,
        val testTagForList: String,
        val screenName: String = "",
        val showAllPageType: Int = -1,
        val numOfPages: Int = -1,
        val containerContentType: String = SectionKeys.Playlist.key,
        val viewType: ItemDisplayType = ItemDisplayType.SQUARE
    ) : Section(sectionKey = key)

    @Stable
    data class PeltedorSection(
        val key: String = "Peltedor",
        val peltedorInit: PeltedorInit? = null,
        var openDeeplinkUrl: String = "",
        val forceToUpdate: Boolean = false
    ) : Section(sectionKey = key)

    /**
     * This variant and the university competition one have no default key, so each caller must
     * supply one.
     */
    @Stable
    data class TimeLineSection(
        val key: String,
        val isTimeLineStarted: Boolean,
        val comingTimeLineUiData: TimeLineUiData,
        val timeLineUiData: TimeLineUiData,
        val timeCounterData: TimeCounterData,
        val list: List<ContentItem<*>>,
        val isVideoShown: Boolean = false
    ) : Section(sectionKey = key)

    @Stable
    data class UniversityCompetitionSection(
        val key: String,
        val title: String = "",
        val subTitle1: String = "",
        val subTitle2: String = "",
        val timeCounterData: TimeCounterData,
        val playListId: String,
        val playList: Playlist?,
        val list: List<ContentItem<*>>,
        val testTagForList: String = "universitycompetition"
    ) : Section(sectionKey = key)
}
