package media

import com.sysabex.model.base.BaseMedia

/**
 * A media offered beside the playing one (the song of a video, the video of a song); isSelected
 * marks the one that is playing now.
 */
data class RelatedMedia(val media: BaseMedia, val isSelected: Boolean)
