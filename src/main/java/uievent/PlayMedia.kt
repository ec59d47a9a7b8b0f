/*
 * Event bundling a media item, its media source and an autoplay flag.
 */
package uievent

import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource

class PlayMedia(
    val media: BaseMedia,
    val mediaSource: FizyMediaSource,
    val isAutoPlay: Boolean
) : UiEvent()
