/*
 * Adapts a Video for list display, showing its secondary text as subtitle, a large video
 * placeholder and the caller-supplied position as subtitle text.
 */
package app.extensions

import android.content.Context
import app.album.AbstractMediaItem
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia

class VideoListItem(
    video: Video,
    context: Context,
    private val position: Int,
) : AbstractMediaItem<BaseMedia>(video, context) {

    override fun getPlaceholderResId(): Int = R.drawable.placeholder_video_large

    override fun getCacheId(): String? = item.uniqueCacheId

    override fun getImageUrl(): String? = FizyUtils.getCodedValue(item.imagePath, 160)

    override fun getSubtitle(): String? = item.secondaryText

    override fun getTitle(): String? = item.name

    override fun getMediaId(): String = item.id

    /**
     * Exclusivity is read by casting the wrapped item back to Video, the type this class is built
     * from.
     */
    override fun isExclusive(): Boolean = (item as Video).isExclusive

    override fun getStreamCode(): Int = item.streamCode

    override fun getSubtitleText(): String? = position.toString()
}
