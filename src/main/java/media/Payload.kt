package media

import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource

/**
 * A media to be played with where the play came from (actionFrom, mediaSource); isAutoPlay as in
 * uievent.PlayMedia.
 */
data class Payload(
    val media: BaseMedia,
    val actionFrom: String,
    val mediaSource: FizyMediaSource,
    val isAutoPlay: Boolean
)
