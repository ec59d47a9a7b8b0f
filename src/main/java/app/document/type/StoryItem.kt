package app.document.type

import com.fentavio.peltedor.StoryType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One story of a group. duration is in milliseconds; seen is set by the server for stories the user
 * has viewed and by the player when a story is shown.
 */
@Serializable
class StoryItem(
    val id: String,
    val title: String = "",
    val type: StoryType = StoryType.Image,
    @SerialName("media_url") val mediaUrl: String? = null,
    var duration: Long? = null,
    @SerialName("hidden") val isHidden: Boolean = false,
    var seen: Boolean = false,
)
