package app.search

import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.model.base.BaseMedia

/**
 * Operation Event Data class for [SearchEvent]
 */
data class SearchEventData(
    val media: BaseMedia? = null,
    val mediaList: List<BaseMedia> = listOf(),
    val isFromLyrics: Boolean = false,
    val mediaDataSource: MediaDataSource = MediaDataSource.none,
    val addToQueue: Boolean = false,
)
