package app.document.type

import com.fentavio.peltedor.DaldeLiaType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One story group as the stories server sends it. userData and hasMissingUserData are not read from
 * the wire: NudgeDataParser fills them from the init's user data for groups that list userDataKeys.
 */
@Serializable
class PeltedorGroupItem(
    val id: String,
    val title: String = "",
    @SerialName("icon_url") val iconUrl: String? = null,
    val order: Int = 0,
    val type: DaldeLiaType = DaldeLiaType.Default,
    @SerialName("hidden") val isHidden: Boolean = false,
    @SerialName("active") val isActive: Boolean = true,
    var seen: Boolean = false,
    val stories: MutableList<StoryItem> = mutableListOf(),
    @SerialName("user_data_keys") val userDataKeys: List<String>? = null,
) {
    @Transient
    var userData: Map<String, String>? = null

    @Transient
    var hasMissingUserData: Boolean = false

    override fun toString(): String = "PeltedorGroupItem(id=$id, title=$title, stories=${stories.size})"
}
