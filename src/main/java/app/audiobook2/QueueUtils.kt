/*
 * Builds and searches media-session queues, and decides whether a queue item may be played. Media
 * objects become QueueItems through MediaItemMapper, which carries the media source in the
 * description extras under "extra.media.source.*" keys. withMediaSource reads those keys back from
 * an existing item to rebuild it around new media. The lookup helpers return -1 or null on null
 * input or no match. The playability checks read the type, hidden, explicit and streamable extras
 * and consult the user's hide-explicit setting.
 */
package app.audiobook2

import android.support.v4.media.session.MediaSessionCompat.QueueItem
import com.sysabex.gncplay.manager.IOManager
import app.player.shuffle.ShuffleRuleUtils
import app.user.UserSettingsStore
import capability.CapabilityManager
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import com.sysabex.model.base.MediaItemMapper
import kotlin.jvm.JvmStatic

object QueueUtils {

    @JvmStatic
    fun withMediaSource(media: BaseMedia?, currentMediaItem: QueueItem): QueueItem? {
        // Returns null when media is null. Otherwise each source extra is read with a fallback
        // (code -1, list type 0, false, empty strings), so an item without extras still yields a
        // queue item that keeps currentMediaItem's queueId.
        return media?.let {
            val intMediaSourceValue = currentMediaItem.description.extras?.getString("extra.media.source.string") ?: ""
            val mediaSource = currentMediaItem.description.extras?.getInt("extra.media.source.code", -1) ?: -1
            val mediaSourceName = currentMediaItem.description.extras?.getString("extra.media.source.list_name", "") ?: ""
            val mediaSourceId = currentMediaItem.description.extras?.getString("extra.media.source.list_id", "") ?: ""
            val mediaSourceTypeInt = currentMediaItem.description.extras?.getInt("extra.media.source.list_type", 0) ?: 0
            val mediaSourceTypeStr = currentMediaItem.description.extras?.getString("extra.media.source.list_type_string", "") ?: ""
            val mediaSourceMoodName = currentMediaItem.description.extras?.getString("extra.media.source.mood", "") ?: ""
            val mediaSourceClusterType = currentMediaItem.description.extras?.getString("extra.media.source.cluster_type_string", "") ?: ""
            val searchTerm = currentMediaItem.description.extras?.getString("extra.media.search.text", "") ?: ""
            val searchLyricsMatch = currentMediaItem.description.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false

            // The source is rebuilt field by field from the extras and passed with the raw source
            // string to the mapper, so the new item carries the same source as the one it
            // replaces.
            val fizyMediaSource = FizyMediaSource(mediaSource)
            fizyMediaSource.run {
                clusterType = mediaSourceClusterType
                isLyricsMatch = searchLyricsMatch
                listId = mediaSourceId
                listName = mediaSourceName
                moodName = mediaSourceMoodName
                listTypeString = mediaSourceTypeStr
                searchText = searchTerm
                listType = mediaSourceTypeInt
            }
            // Create new queue item with new media
            QueueItem(
                MediaItemMapper.toMediaItemFromSource(it, intMediaSourceValue, fizyMediaSource).description,
                currentMediaItem.queueId
            )
        }
    }

    /**
     * Wraps a single media in a list, so a null media gives an empty queue.
     */
    @JvmStatic
    fun createQueue(media: BaseMedia?,
                    mediaSourceStr: String?,
                    fizyMediaSource: FizyMediaSource?,
                    shuffleRule: ShuffleRule
    ): List<QueueItem> = listOfNotNull(media).toQueueItems(mediaSourceStr, fizyMediaSource, shuffleRule)

    @JvmStatic
    fun List<BaseMedia?>?.toQueueItems(mediaSourceStr: String?,
                                       fizyMediaSource: FizyMediaSource?,
                                       shuffleRule: ShuffleRule = ShuffleRule.unset()
    ): List<QueueItem> {
        if (this == null) return emptyList()
        // Nulls are dropped before indexing, so queue ids are positions in the filtered list: [a,
        // null, b] gives ids 0 and 1.
        return filterNotNull().mapIndexed { index, baseMedia ->
            if (!ShuffleRuleUtils.isShuffleDisabled(shuffleRule)) {
                // When shuffle is not disabled, each media is changed in place with the rule's
                // shuffle type and free-effect flag before mapping, so the caller's objects hold
                // the new values too.
                baseMedia.apply {
                    shuffleType = shuffleRule.shuffleType
                    isNoFreeEffect = shuffleRule.noFreeAffect
                }
            }
            QueueItem(MediaItemMapper.toMediaItemFromSource(baseMedia, mediaSourceStr, fizyMediaSource).description,
                index.toLong())
        }
    }

    @JvmStatic
    fun indexOfMediaId(queue: List<BaseMedia>?, mediaId: String?): Int {
        // Gives the first matching position, or -1 for a null id, a null or empty queue, or no
        // match.
        return if (mediaId != null && queue != null && queue.isNotEmpty()) {
            queue.indexOfFirst { mediaId == it.id }
        } else -1
    }

    @JvmStatic
    fun indexOfQueueItem(queue: List<QueueItem>?, mediaId: String?): Int {
        // As indexOfMediaId, on the queue items' media ids: -1 for a null id, a null or empty
        // queue, or no match.
        return if (mediaId != null && queue != null && queue.isNotEmpty()) {
            queue.indexOfFirst { mediaId == it.description.mediaId }
        } else -1
    }

    @JvmStatic
    fun findMatchingItem(queue: List<QueueItem>?, item: QueueItem?): QueueItem? {
        // A match needs equal list id and list name extras and equal media ids, with a null media
        // id taken as empty. A null item or a null or empty queue gives null.
        return item?.let { if (queue.isNullOrEmpty()) return@let null
            queue.find { it.description.extras?.getString("extra.media.source.list_id") == item.description.extras?.getString("extra.media.source.list_id")
                    && it.description.extras?.getString("extra.media.source.list_name") == item.description.extras?.getString("extra.media.source.list_name")
                    && it.description.mediaId ?: "" == item.description.mediaId ?: ""
            }
        }
    }

    @JvmStatic
    fun findInQueue(queue: List<QueueItem>?, mediaId: String?): QueueItem? {
        return if (mediaId == null || queue.isNullOrEmpty()) null else {
            queue.find { mediaId == it.description.mediaId }
        }
    }

    @JvmStatic
    private fun mediaIsPlayable(mediaType: Long): Boolean {
        // Only media types 2 and 5 count as playable here.
        return mediaType.toInt() == 2 || mediaType.toInt() == 5
    }

    @JvmStatic
    fun QueueItem?.isOnlinePlayableMedia(): Boolean {
        if (this == null) return false
        // Unlike isMediaPlayable, only type 2 passes and the streamable value must be 0. So an
        // item with status 99050 fails here even when isMediaPlayable would accept it.
        val mediaType = description?.extras?.getLong("extra.media.type") ?: 0L
        return mediaType == 2L && description?.extras?.getBoolean("extra_media_is_hidden") != true
                && !(description?.extras?.getBoolean("extra.media.is_explicit") == true && UserSettingsStore.getInstance().isHideExplicitContent())
                && description.extras!!.getInt("extra_media_is_streamable", 0) == 0
    }

    @JvmStatic
    fun QueueItem?.isMediaPlayable(): Boolean {
        if (this == null) return false

        val itemMediaType = description?.extras?.getLong("extra.media.type") ?: 0L
        // Checks run in order and stop at the first failure: type, then hidden, then explicit with
        // the hide setting on, then streamable status.
        if(!mediaIsPlayable(itemMediaType)) return false

        val isHidden = description?.extras?.getBoolean("extra_media_is_hidden") ?: false
        if(isHidden) return false

        val isExplicit = description?.extras?.getBoolean("extra.media.is_explicit") ?: false
        if (isExplicit && UserSettingsStore.getInstance().isHideExplicitContent()) return false

        val streamableStatus = description.extras!!.getInt("extra_media_is_streamable", 0)
        // Status 99040 always fails, 99050 fails only while the provider is restricted, and any
        // other value, including the default 0, passes.
        return when (streamableStatus) {
            99040 -> false
            99050 -> if (CapabilityManager.instance.isProviderRestricted) false else true
            else -> true
        }
    }

    fun Iterable<QueueItem>?.findIndexByQueueId(queueId: Long): Int {
        // Returns the first position whose queueId matches, or -1 for a null iterable or no match.
        this?.let { return it.indexOfFirst { queueItem -> queueId == queueItem.queueId } }
        return -1
    }

    fun Iterable<QueueItem>?.findIndexByMediaId(mediaId: String?): Int {
        if (mediaId != null && this != null) {
            // The return inside the inlined forEachIndexed leaves the whole function at the first
            // match, so later duplicates are never reached.
            this.forEachIndexed { index, queueMedia ->
                if (mediaId == queueMedia.description.mediaId) {
                    return index
                }
            }
        }

        return -1
    }

    fun isValidIndex(index: Int, queue: List<QueueItem>?): Boolean {
        // True only for 0 <= index < size: in a 3-item queue, index 2 passes and index 3 fails.
        return queue != null && index >= 0 && index < queue.size
    }

    /**
     * Skips the media type check. After the hidden and explicit checks, an item fails only when
     * the cache expiry lookup returns 1 and its streamable status is non-zero.
     */
    fun QueueItem.playableCheck(): Boolean {
        val isHidden = description?.extras?.getBoolean("extra_media_is_hidden") ?: false
        if(isHidden) return false

        val isExplicit = description?.extras?.getBoolean("extra.media.is_explicit") ?: false
        if (isExplicit && UserSettingsStore.getInstance().isHideExplicitContent()) return false

        // The lookup takes the media id and the media type extra, which defaults to 0 and is
        // narrowed to Int.
        val cacheStatus = IOManager.getInstance().getCacheExpiry(description.mediaId!!, (description?.extras?.getLong("extra.media.type") ?: 0L).toInt())
        return if(cacheStatus == 1L && description.extras!!.getInt("extra_media_is_streamable", 0) != 0) {
            false
        } else {
            true
        }
    }
}
