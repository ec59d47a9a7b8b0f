/*
 * Pairs an id and a media data source with a replaceable list of media.
 */
package app.audiobook2

import com.sysabex.gncplay.auto.mediasource.MediaDataSource
import com.sysabex.model.base.BaseMedia

data class RecommendedMedia(
    val id: String,
    val mediaDataSource: MediaDataSource,
    var mediaList: List<BaseMedia>
)
