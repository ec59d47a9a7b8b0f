/*
 * Keeps the playback queue for a media session and reports every change to a QueueListener. The
 * playing order, an unshuffled copy (originalQueue) and a pending list live in the companion
 * object, while each instance holds its own current index, repeat mode and fetch jobs. Callers
 * change the queue (enqueue, insert, move, remove, shuffle) and each change is reported with a
 * numeric update reason. Before playback, prepareAndPlay and prefetchNextItem run a coroutine
 * fetch that may swap the queued entry for different media and mark it fetchedBefore, so the next
 * prepare of that entry skips fetching. updatePlaybackMetadata turns the chosen entry's extras
 * into MediaMetadataCompat and, for reason 1, loads its artwork through Glide.
 */
package com.sysabex.gncplay.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.duration.DurationCollector
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.AudioBookChapter
import com.sysabex.model.base.BaseMedia
import app.player.PlayableMediaContent
import app.language.BooleanUtils
import app.media.AppLog
import com.sysabex.gncplay.manager.IOManager
import app.shuffle.ShuffleFetcherRouter
import app.logging.Logger as FizyLogger
import com.sysabex.gncplay.player.PlayerLog as Logger
import app.prefs.PreferenceStorage
import app.audiobook2.QueueUtils
import app.audiobook2.QueueUtils.findIndexByMediaId
import app.audiobook2.QueueUtils.findIndexByQueueId
import app.audiobook2.QueueUtils.isMediaPlayable
import app.audiobook2.QueueUtils.isOnlinePlayableMedia
import app.shuffle2.ShuffleSelector
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Sits between playback code and a QueueListener. The queues are companion-level, so every
 * instance reads and writes the same playingQueue and originalQueue while keeping its own
 * currentIndex and repeat mode.
 */
class QueueManager(
    mApplicationContext: Context,
    mListener: QueueListener,
    scope: CoroutineScope,
    durationCollector: DurationCollector,
    fizyLogger: FizyLogger
) {
    private val context: Context = mApplicationContext
    private val listener: QueueListener = mListener
    private val scope: CoroutineScope = scope
    private val durationCollector: DurationCollector = durationCollector
    private val fizyLogger: FizyLogger = fizyLogger
    /**
     * Position of the current entry in playingQueue. Most writers go through setCurrentIndex,
     * which ignores out-of-range values, but some assign it directly, so it can hold -1;
     * getCurrentItem then returns null.
     */
    private var currentIndex = 0
    /**
     * Holds one of the PlaybackStateCompat repeat constants; repeat-one is dropped back to none by
     * each manual move to another item.
     */
    private var repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE
    /**
     * Only stored and forwarded to onFlagChanged; nothing else here reads it.
     */
    private var prefetchEnabled = false
    /**
     * The running fetch started by prepareAndPlay; a new prepare cancels it, so only the latest
     * request updates metadata and calls play.
     */
    private var fetchJob: Job? = null
    /**
     * The running fetch started by prepareAndPlay's look-ahead counterpart prefetchNextItem; each
     * new prefetch cancels the one before.
     */
    private var prefetchJob: Job? = null
    /**
     * Kept so the previous Glide load can be cleared before a new artwork request, so a late
     * bitmap for an earlier item does not reach the listener after a newer one.
     */
    private var bitmapTarget: SimpleTarget<Bitmap>? = null

    annotation class MetaUpdateReason

    annotation class QueueUpdateReason

    /**
     * Receives every change this class produces; most methods here change state and then report
     * through one or more of these callbacks.
     */
    interface QueueListener {
        fun onFlagChanged(flag: Boolean)

        fun onBitmapsUpdated(bigBitmap: Bitmap?, smallBitmap: Bitmap?)

        fun onMetadataChanged(mediaMetadataCompat: MediaMetadataCompat?)

        fun onError(@PlaybackManager.ErrorType errorType: Int, bundle: Bundle?)

        fun onRepeatModeChanged(mode: Int)

        /**
         * updateReason is a bare numeric code; each sending method here uses its own fixed value,
         * e.g. 6 from enqueueNext and 2 from shuffleQueue.
         */
        fun onQueueUpdated(
            from: String?,
            updatedQueue: List<MediaSessionCompat.QueueItem>?,
            updateReason: Int
        )

        fun onShuffleChanged(success: Boolean, position: Int)

        fun onItemChanged(event: String?, optionalArg: String?, isPlaying: Boolean)

        fun onSeek(position: Long)

        fun onPlaybackSpeedChanged(playbackSpeed: PlaybackSpeed)

        fun onPlaybackUnavailable()

        fun onAdItemsChanged(imaAdItems: ImaAdItems?)

        fun onPlayableContent(playableMediaContent: PlayableMediaContent)
    }

    /**
     * With the PlaybackStateCompat constants none=0, one=1 and all=2, the modulo steps none to one
     * to all and back to none; group (3) lands on one.
     */
    fun cycleRepeatMode() {
        setRepeatMode((repeatMode + 1) % 3)
    }

    /**
     * The current index is set straight from findIndexByMediaId, so a not-found result is stored
     * as is instead of being ignored the way skipToMediaId ignores it.
     */
    fun setQueueFromMusic(mediaId: String?, skipToFirst: Boolean, play: Boolean, afterPrepare: (() -> Unit)?) {
        Logger.log("QueueManager", "setQueueFromMusic", mediaId)
        this.currentIndex = playingQueue.findIndexByMediaId(mediaId)
        // skipToFirst only tells the listener shuffle is off at the new index; the queue order
        // itself is not changed here.
        if (skipToFirst) {
            listener.onShuffleChanged(false, currentIndex)
        }
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE
            listener.onRepeatModeChanged(repeatMode)
        }
        // With play the entry goes through the fetch path in prepareAndPlay; otherwise only
        // metadata is rebuilt with reason 1 and afterPrepare runs at once.
        if (play) {
            prepareAndPlay(mediaId, 1, null, afterPrepare)
        } else {
            updatePlaybackMetadata(mediaId, 1, null)
            afterPrepare?.invoke()
        }
    }

    /**
     * Rebuilds playingQueue in the order of currentListMedias: ids with no match are skipped,
     * queued entries not listed are dropped, and an id listed twice adds the same entry twice.
     * originalQueue is left as it was.
     */
    fun reorderQueue(mediaDescriptionCompat: MediaDescriptionCompat, currentListMedias: List<String>) {
        val updatedQueue: MutableList<MediaSessionCompat.QueueItem> = ArrayList<MediaSessionCompat.QueueItem>()

        for (mediaId in currentListMedias) {
            playingQueue.firstOrNull { (it.description.mediaId ?: "") == mediaId }?.let { updatedQueue.add(it) }
        }

        playingQueue = updatedQueue
        // The current index follows mediaDescriptionCompat's id, not the previous current entry,
        // so the caller must pass the media that should be current afterwards.
        currentIndex =
            playingQueue.findIndexByMediaId(mediaDescriptionCompat.mediaId)

        listener.onQueueUpdated("fizy list", playingQueue, 7)
    }

    /**
     * Puts the media directly after the current entry and removes any earlier copy, keeping one
     * entry per id. Example: [A,B,C,D] with B current, enqueue D: D is inserted at 2 giving
     * [A,B,D,C,D], the old index 3 becomes 4 and is removed, leaving [A,B,D,C].
     */
    fun enqueueNext(mediaDescriptionCompat: MediaDescriptionCompat) {
        // With nothing current the media becomes the first entry with queue id 1 and the index is
        // reset to 0, even if the queue already held entries at an invalid index.
        if (playingQueue.size <= 0 || getCurrentItem() == null) {
            currentIndex = 0
            playingQueue.add(currentIndex, MediaSessionCompat.QueueItem(mediaDescriptionCompat, 1L))
            insertAfterCurrent(mediaDescriptionCompat)
            listener.onQueueUpdated("fizy list", playingQueue, 6)
            return
        }
        // Enqueueing the entry that is already playing changes nothing and sends no update.
        if (getCurrentItem()!!.description.mediaId == mediaDescriptionCompat.mediaId) {
            return
        }
        var indexToInsert: Int = playingQueue.findIndexByMediaId(mediaDescriptionCompat.mediaId)
        if (indexToInsert == currentIndex) {
            return
        }
        // New entries get the queue size before insertion as their queue id.
        val nextIndex = currentIndex + 1
        if (nextIndex <= playingQueue.size) {
            playingQueue.add(
                nextIndex,
                MediaSessionCompat.QueueItem(mediaDescriptionCompat, playingQueue.size.toLong())
            )
        } else {
            playingQueue.add(
                MediaSessionCompat.QueueItem(
                    mediaDescriptionCompat,
                    playingQueue.size.toLong()
                )
            )
        }
        // The insertion at currentIndex + 1 shifted every later entry by one, so an old copy after
        // the current entry now sits one place further on.
        if (indexToInsert >= currentIndex && indexToInsert != -1) {
            indexToInsert++
        }
        // Removing a copy that stood before the current entry moves the current entry down by one.
        // Example: [A,B,C,D], B current, enqueue A: [A,B,A,C,D], index 0 is removed and the
        // current index drops from 1 to 0, giving [B,A,C,D].
        if (indexToInsert != -1) {
            playingQueue.removeAt(indexToInsert)
            if (indexToInsert < currentIndex) currentIndex -= 1
        }
        // originalQueue gets the same placement, so unshuffling keeps the enqueued media right
        // after the current one.
        insertAfterCurrent(mediaDescriptionCompat)
        listener.onQueueUpdated("fizy list", playingQueue, 6)
    }

    /**
     * Order matters: the media is enqueued first so skipToMediaId can find it, then prepareAndPlay
     * with a null id works on the new current entry.
     */
    fun playNextItem(mediaDescriptionCompat: MediaDescriptionCompat, afterPrepare: (() -> Unit)?) {
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
        }
        enqueueNext(mediaDescriptionCompat)
        skipToMediaId(mediaDescriptionCompat.mediaId)
        prepareAndPlay(null, 1, null, afterPrepare)
    }

    /**
     * A media id that is not in the queue leaves the current index where it was, and that entry is
     * prepared instead.
     */
    fun playFromExisting(mediaId: String?, play: (() -> Unit)?) {
        Logger.log("QueueManager", "playWithExistingQueue", mediaId)
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
        }
        skipToMediaId(mediaId)
        prepareAndPlay(null, 1, null, play)
    }

    fun notifyPlayableContent(playableMediaContent: PlayableMediaContent) {
        listener.onPlayableContent(playableMediaContent)
    }

    /**
     * Each id is removed from both queues; the listener is told once after all removals, with
     * reason 5.
     */
    fun removeItems(mediaIds: ArrayList<String>) {
        for (mediaId in mediaIds) {
            removeFromQueue(mediaId)
            removeFromPlayingQueue(mediaId)
        }
        listener.onQueueUpdated("fizy list", playingQueue, 5)
    }

    /**
     * When the queue id is not found the current index is unchanged and false is returned.
     */
    fun skipToQueueId(queueId: Long): Boolean {
        val index = playingQueue.findIndexByQueueId(queueId)
        setCurrentIndex(index)
        return index >= 0
    }

    fun skipToMediaId(mediaId: String?): Boolean {
        val index = playingQueue.findIndexByMediaId(mediaId)
        setCurrentIndex(index)
        return index >= 0
    }

    /**
     * Builds MediaMetadataCompat from the chosen entry and sends it to the listener; a non-empty
     * mediaId picks an entry by id, a null or empty one picks the current entry. Reason 7 swaps in
     * the ad title and description, so imaAdItems must then be non-null. Reason 1 may also start
     * an artwork load.
     */
    fun updatePlaybackMetadata(mediaId: String?, @MetaUpdateReason metaUpdateReason: Int, imaAdItems: ImaAdItems?) {
        var title: String? = ""
        var artist: String? = ""
        val currentItem = if (!TextUtils.isEmpty(mediaId)) {
            QueueUtils.findInQueue(playingQueue, mediaId)
        } else {
            getCurrentItem()
        }
        // With no matching entry nothing can be shown, so the listener gets onPlaybackUnavailable
        // and no metadata.
        if (currentItem == null) {
            listener.onPlaybackUnavailable()
            return
        }

        title = currentItem.description.title.toString()
        artist = currentItem.description.subtitle.toString()

        if (metaUpdateReason == 7) {
            title = imaAdItems!!.getAdTitle()
            artist = imaAdItems.getAdDesc()
        }

        // The entry must carry extras: every bundle!! below throws if the description has none.
        val description = currentItem.getDescription()
        val bundle: Bundle? = description.getExtras()
        val builder = MediaMetadataCompat.Builder()
        // Track number and playing index both carry the zero-based currentIndex, even when mediaId
        // picked an entry other than the current one.
        builder.putString("android.media.metadata.MEDIA_ID", description.getMediaId())
            .putString("android.media.metadata.ARTIST", artist)
            .putString("extra.media.main.artists.name", bundle!!.getString("extra.media.main.artists.name"))
            .putString("extra.media.featured.artists.name", bundle!!.getString("extra.media.featured.artists.name"))
            .putString("extra.media.artist.id", bundle!!.getString("extra.media.artist.id"))
            .putString("extra.media.album.id", bundle!!.getString("extra.media.album.id"))
            .putString("extra.media.album.provider", bundle!!.getString("extra.media.album.provider"))
            .putLong("extra.media.album.provider.id", bundle!!.getLong("extra.media.album.provider.id"))
            .putString("extra.media.album.date", bundle!!.getString("extra.media.album.date"))
            .putString("extra.media.unique.cache.id", bundle!!.getString("extra.media.unique.cache.id"))
            .putLong("extra.media.type", bundle!!.getLong("extra.media.type"))
            .putString("android.media.metadata.ALBUM", bundle!!.getString("extra.media.album.name"))
            .putString("extra.media.image.path", bundle!!.getString("extra.media.image.path"))
            .putString("extra_media_author", bundle!!.getString("extra_media_author"))
            .putString("extra_media_translator", bundle!!.getString("extra_media_translator"))
            .putString("extra_media_narrator", bundle!!.getString("extra_media_narrator"))
            .putString("extra.media.streaming.url", currentItem.description.mediaUri.toString() + "")
            .putLong("android.media.metadata.DURATION", bundle!!.getLong("extra.media.duration", 0))
            .putString("android.media.metadata.ART_URI", resolveIconUri(currentItem, metaUpdateReason))
            .putString("android.media.metadata.TITLE", title)
            .putLong("android.media.metadata.TRACK_NUMBER", currentIndex.toLong())
            .putLong("android.media.metadata.NUM_TRACKS", playingQueue.size.toLong())
            .putLong("extra.playing.media.index", currentIndex.toLong())
            .putLong("extra.media.update.reason", metaUpdateReason.toLong())
            .putLong("extra.media.is.ad.playing", getAdFlag(imaAdItems))
            .putLong(
                "extra_media_is_streamable",
                bundle!!.getInt("extra_media_is_streamable", 0).toLong()
            )
            .putString("extra.media.source.string", bundle!!.getString("extra.media.source.string"))
            .putString("extra.media.search.text", bundle!!.getString("extra.media.search.text"))
            .putLong("extra.media.source.code", bundle!!.getInt("extra.media.source.code").toLong())
            .putString("extra.media.source.list_name", bundle!!.getString("extra.media.source.list_name"))
            .putString("extra.media.source.list_id", bundle!!.getString("extra.media.source.list_id"))
            .putLong("extra.media.source.list_type", bundle!!.getInt("extra.media.source.list_type", 0).toLong())
            .putString("extra.media.source.list_type_string", bundle!!.getString("extra.media.source.list_type_string", ""))
            .putString(
                "extra.media.source.cluster_type_string",
                bundle!!.getString("extra.media.source.cluster_type_string", "")
            )
            .putString("extra.media.source.container", bundle!!.getString("extra.media.source.container", ""))
            .putString("extra.media.source.action.from", bundle!!.getString("extra.media.source.action.from", ""))
            .putString("extra.media.source.mood", bundle!!.getString("extra.media.source.mood"))
            .putString("extra_media_parent_id", bundle!!.getString("extra_media_parent_id"))
            .putLong("extra_media_is_exclusive", (if (bundle!!.getBoolean("extra_media_is_exclusive")) 1 else 0).toLong())
            .putLong("extra.play.prejingle", BooleanUtils.booleanToLong(bundle!!.getBoolean("extra.play.prejingle")))
            .putString("extra.play.radio.playlistid", bundle!!.getString("extra.play.radio.playlistid", ""))
            .putLong("extra.media.favorite.state", bundle!!.getInt("extra.media.favorite.state").toLong())
            .putLong("extra_media_is_shuffleType", bundle!!.getInt("extra_media_is_shuffleType").toLong())
            .putLong("extra_media_no_free_effect", BooleanUtils.booleanToLong(bundle!!.getBoolean("extra_media_no_free_effect")))
            .putLong(
                "extra_media_forced_to_new_media",
                (currentItem.getDescription()?.getExtras()
                    ?.getInt("extra_media_forced_to_new_media", 0) ?: 0).toLong()
            )
            .putString("extra_media_descrpiton", currentItem.getDescription().getDescription().toString())
            .putLong(
                "extra_media_is_video_podcast_available",
                BooleanUtils.booleanToLong(bundle!!.getBoolean("extra_media_is_video_podcast_available"))
            )
            .putLong("extra.media.is_explicit", BooleanUtils.booleanToLong(bundle!!.getBoolean("extra.media.is_explicit")))

        val metadata: MediaMetadataCompat = builder.build()
        listener.onMetadataChanged(metadata)
        // Artwork is loaded only for reason 1, and only when the description has an icon URI and
        // no bitmap; other reasons send no bitmaps from here.
        if (metaUpdateReason == 1 && metadata.description.iconBitmap == null && metadata.description.iconUri != null) {
            val fullSizedImagePath: String =
                FizyUtils.getCodedValue(metadata.description.iconUri.toString() + "", 320)
            val uniqueCacheId: String? = metadata.getBundle().getString("extra.media.unique.cache.id")
            // Clearing the earlier target cancels its pending request, so only the newest entry's
            // artwork reaches notifyBitmaps.
            if (bitmapTarget != null) {
                Glide.with(context).clear(bitmapTarget)
            }
            bitmapTarget = object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The full bitmap is sent together with a 60 by 60 copy from
                    // BitmapUtils.resize.
                    val smallBitmap: Bitmap? = BitmapUtils.resize(resource, 60, 60)
                    notifyBitmaps(resource, smallBitmap)
                }
            }

            // The URL goes through IOManager.resolveLocalPath with the unique cache id, or an
            // empty string when absent; the memory cache is skipped and RGB_565 decoding is
            // preferred.
            Glide.with(context).asBitmap().load(IOManager.getInstance().resolveLocalPath(fullSizedImagePath, uniqueCacheId ?: ""))
                .apply(RequestOptions().skipMemoryCache(true).format(DecodeFormat.PREFER_RGB_565).priority(Priority.HIGH))
                .into(bitmapTarget!!)
        }
    }

    /**
     * Synchronized on this instance, so calls from the Glide callback and from handleAdItems reach
     * onBitmapsUpdated one at a time.
     */
    @Synchronized
    fun notifyBitmaps(bitmap: Bitmap?, smallBitmap: Bitmap?) {
        listener.onBitmapsUpdated(bitmap, smallBitmap)
    }

    /**
     * Appends to both queues without touching the current index or starting playback.
     */
    fun addAllItems(medias: List<MediaSessionCompat.QueueItem>) {
        playingQueue.addAll(medias)
        originalQueue.addAll(medias)
        listener.onQueueUpdated("fizy list", playingQueue, 8)
    }

    /**
     * Places medias right after the current entry in their given order: they are walked backwards
     * and each goes to currentIndex + 1. Example: [A,B,C] with B current and [X,Y]: Y gives
     * [A,B,Y,C], then X gives [A,B,X,Y,C].
     */
    fun insertMediaItems(medias: List<MediaSessionCompat.QueueItem>) {
        if (playingQueue.size > 0) {
            var indexToInsert: Int
            // The current id is kept so currentIndex can be found again after removals shift the
            // queue; the !! expects a valid current index whenever the queue is not empty.
            val currentItemId = getCurrentItem()!!.description.mediaId
            for (i in medias.indices.reversed()) {
                val playingItem = getCurrentItem()
                // The playing entry itself is never moved or duplicated.
                if (playingItem == null || playingItem.description.mediaId == medias[i].description.mediaId) {
                    continue
                }
                indexToInsert =
                    playingQueue.findIndexByMediaId(medias[i].description.mediaId)
                // An existing copy is removed first so each id appears once.
                if (indexToInsert != -1) {
                    playingQueue.removeAt(indexToInsert)
                    currentIndex = playingQueue.findIndexByMediaId(currentItemId)
                }
                if (currentIndex + 1 < playingQueue.size) {
                    playingQueue.add(currentIndex + 1, medias[i])
                } else {
                    playingQueue.add(medias[i])
                }
                insertAfterCurrent(medias[i].description)
            }
            currentIndex = playingQueue.findIndexByMediaId(currentItemId)
        } else {
            playingQueue.addAll(medias)
            originalQueue.addAll(medias)
            setCurrentIndex(0)
            prepareAndPlay(null, 1, null, null)
        }

        // pendingQueue is emptied on both paths.
        pendingQueue.clear()

        listener.onQueueUpdated("fizy list", playingQueue, 8)
    }

    /**
     * When ads are finished the content entry's metadata is rebuilt with reason 1, which may also
     * load its artwork; otherwise the placeholder image is sent as artwork and metadata is built
     * with reason 7 from the ad items.
     */
    fun handleAdItems(imaAdItems: ImaAdItems) {
        listener.onAdItemsChanged(imaAdItems)
        if (imaAdItems.isContentResumeOrAllCompleted()) {
            updatePlaybackMetadata(null, 1, null)
        } else {
            val adImage: Bitmap =
                BitmapFactory.decodeResource(context.resources, R.drawable.placeholder_prejingle)
            notifyBitmaps(adImage, BitmapUtils.resize(adImage, 60, 60))
            updatePlaybackMetadata(null, 7, imaAdItems)
        }
    }

    fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed) {
        listener.onPlaybackSpeedChanged(playbackSpeed)
    }

    /**
     * Copies queueItem's hidden flag onto the matching entries in both queues, in the plain extra
     * and inside the Gson-serialized base model, so both forms read the same value. The listener
     * gets reason 10 even when neither queue had a match.
     */
    fun setItemHidden(queueItem: MediaSessionCompat.QueueItem) {

        val withSameId: MediaSessionCompat.QueueItem? = QueueUtils.findMatchingItem(playingQueue, queueItem)
        if (withSameId != null) {
            val hideState: Boolean = queueItem.getDescription()?.getExtras()?.getBoolean("extra_media_is_hidden") ?: false
            withSameId.getDescription()?.getExtras()?.putBoolean("extra_media_is_hidden", hideState)
            val modelJson: String? = withSameId.getDescription()?.getExtras()?.getString("extra.media.base.model")
            // The extras hold the model as a JSON string, so changing one field needs this read,
            // change and write-back round trip.
            val model: BaseMedia = FizyUtils.getGson().fromJson(modelJson, BaseMedia::class.java)
            model.setHidden(hideState)
            withSameId.getDescription()
                .getExtras()?.putString("extra.media.base.model", FizyUtils.getGson().toJson(model))
        }
        val sameOnOriginal: MediaSessionCompat.QueueItem? = QueueUtils.findMatchingItem(originalQueue, queueItem)
        if (sameOnOriginal != null) {
            val hideState: Boolean = queueItem.getDescription()?.getExtras()?.getBoolean("extra_media_is_hidden") ?: false
            sameOnOriginal.getDescription()?.getExtras()?.putBoolean("extra_media_is_hidden", hideState)
            val modelJson: String? = sameOnOriginal.getDescription()?.getExtras()?.getString("extra.media.base.model")
            val model: BaseMedia = FizyUtils.getGson().fromJson(modelJson, BaseMedia::class.java)
            model.setHidden(hideState)
            sameOnOriginal.getDescription()
                .getExtras()?.putString("extra.media.base.model", FizyUtils.getGson().toJson(model))
        }
        listener.onQueueUpdated("fizy list", playingQueue, 10)
    }

    /**
     * Only the playing queue is updated; reason 4 rebuilds metadata for that media without an
     * artwork load.
     */
    fun setFavoriteState(mediaId: String?, state: Int) {
        val editable: MediaSessionCompat.QueueItem? = QueueUtils.findInQueue(playingQueue, mediaId)
        if (editable != null) {
            editable.getDescription().extras!!.putInt("extra.media.favorite.state", state)
            updatePlaybackMetadata(mediaId, 4, null)
        }
    }

    /**
     * Writes position, timestamp and completed flag to the matching entries in both queues and to
     * item itself, then saves item's chapter through IOManager. The JSON model is rewritten only
     * when it deserializes to an AudioBookChapter; other media keep just the plain extras change.
     */
    fun updateListeningProgress(item: MediaSessionCompat.QueueItem, seconds: Long, timestamp: Long, completed: Boolean) {

        val withSameId: MediaSessionCompat.QueueItem? = QueueUtils.findMatchingItem(playingQueue, item)
        if (withSameId != null) {
            withSameId.getDescription()?.getExtras()?.putLong("extra.media.last.listened.second", seconds)
            withSameId.getDescription()?.getExtras()?.putLong("extra.media.last.listened.date", timestamp)
            withSameId.getDescription()?.getExtras()?.putBoolean("extra.media.iscompleted", completed)
            val modelJson: String? = withSameId.getDescription()?.getExtras()?.getString("extra.media.base.model")
            val baseMedia: BaseMedia? = FizyUtils.getGson().fromJson(modelJson, BaseMedia::class.java)
            var chapter: AudioBookChapter? = null
            if (baseMedia is AudioBookChapter) {
                chapter = baseMedia
            }

            chapter?.lastListeningSecond = seconds
            chapter?.lastListeningDate = timestamp
            chapter?.isCompleted = completed
            if (chapter != null) withSameId.getDescription()
                .getExtras()?.putString("extra.media.base.model", FizyUtils.getGson().toJson(chapter))
        }

        val sameOnOriginal: MediaSessionCompat.QueueItem? = QueueUtils.findMatchingItem(originalQueue, item)
        if (sameOnOriginal != null) {
            sameOnOriginal.getDescription()?.getExtras()?.putLong("extra.media.last.listened.second", seconds)
            sameOnOriginal.getDescription()?.getExtras()?.putLong("extra.media.last.listened.date", timestamp)
            sameOnOriginal.getDescription()?.getExtras()?.putBoolean("extra.media.iscompleted", completed)
            val modelJson: String? = sameOnOriginal.getDescription()?.getExtras()?.getString("extra.media.base.model")
            val baseMedia: BaseMedia? = FizyUtils.getGson().fromJson(modelJson, BaseMedia::class.java)
            var chapter: AudioBookChapter? = null
            if (baseMedia is AudioBookChapter) {
                chapter = baseMedia
            }

            chapter?.lastListeningSecond = seconds
            chapter?.lastListeningDate = timestamp
            chapter?.isCompleted = completed
            if (chapter != null) sameOnOriginal.getDescription()
                .getExtras()?.putString("extra.media.base.model", FizyUtils.getGson().toJson(chapter))
        }
        // The listener is told before item itself is changed and saved, so the queues already hold
        // the new progress when it reads them.
        listener.onQueueUpdated("fizy list", playingQueue, 12)
        item.getDescription()?.getExtras()?.putLong("extra.media.last.listened.second", seconds)
        item.getDescription()?.getExtras()?.putLong("extra.media.last.listened.date", timestamp)
        item.getDescription()?.getExtras()?.putBoolean("extra.media.iscompleted", completed)
        val modelJson: String? = item.getDescription()?.getExtras()?.getString("extra.media.base.model")
        val baseMedia: BaseMedia? = FizyUtils.getGson().fromJson(modelJson, BaseMedia::class.java)
        var chapter: AudioBookChapter? = null
        if (baseMedia is AudioBookChapter) {
            chapter = baseMedia
        }

        chapter?.lastListeningSecond = seconds
        chapter?.lastListeningDate = timestamp
        chapter?.isCompleted = completed
        if (chapter != null) item.getDescription().getExtras()?.putString("extra.media.base.model", FizyUtils.getGson().toJson(chapter))

        // The chapter is read back from item's extras, so what is saved is exactly the JSON now
        // stored; nothing is saved for non-chapter media.
        val savedModidfiedJson: String? = item.getDescription()?.getExtras()?.getString("extra.media.base.model")
        val modelToSave: BaseMedia? = FizyUtils.getGson().fromJson(savedModidfiedJson, BaseMedia::class.java)
        var chapterToSave: AudioBookChapter? = null
        if (modelToSave is AudioBookChapter) {
            chapterToSave = modelToSave
        }
        if (chapterToSave == null) return
        IOManager.getInstance().saveAudioBookChapter(chapterToSave.audioBook, chapterToSave)
    }

    /**
     * Zeroes listening progress on every entry of both queues, notifies with reason 12, then saves
     * every deserializable model from playingQueue under the audiobook of the first one, but only
     * when that first model is an AudioBookChapter.
     */
    fun resetListeningProgress() {
        var chapter: AudioBookChapter?
        for (item in playingQueue) {
            item.getDescription()?.getExtras()?.putLong("extra.media.last.listened.second", 0)
            item.getDescription()?.getExtras()?.putLong("extra.media.last.listened.date", 0)
            item.getDescription()?.getExtras()?.putBoolean("extra.media.iscompleted", false)
            val modelJson: String? = item.getDescription()?.getExtras()?.getString("extra.media.base.model")
            val baseMedia: BaseMedia? = FizyUtils.getGson().fromJson(modelJson, BaseMedia::class.java)
            chapter = null
            if (baseMedia is AudioBookChapter) {
                chapter = baseMedia
            }

            chapter?.lastListeningSecond = 0
            chapter?.lastListeningDate = 0
            chapter?.isCompleted = false
            if (chapter != null) item.getDescription().getExtras()?.putString("extra.media.base.model", FizyUtils.getGson().toJson(chapter))
        }
        for (item in originalQueue) {
            item.getDescription()?.getExtras()?.putLong("extra.media.last.listened.second", 0)
            item.getDescription()?.getExtras()?.putLong("extra.media.last.listened.date", 0)
            item.getDescription()?.getExtras()?.putBoolean("extra.media.iscompleted", false)
            val modelJson: String? = item.getDescription()?.getExtras()?.getString("extra.media.base.model")
            val baseMedia: BaseMedia? = FizyUtils.getGson().fromJson(modelJson, BaseMedia::class.java)
            var originalChapter: AudioBookChapter? = null
            if (baseMedia is AudioBookChapter) {
                originalChapter = baseMedia
            }

            originalChapter?.lastListeningSecond = 0
            originalChapter?.lastListeningDate = 0
            originalChapter?.isCompleted = false
            if (originalChapter != null) item.getDescription()
                .getExtras()?.putString("extra.media.base.model", FizyUtils.getGson().toJson(originalChapter))
        }
        listener.onQueueUpdated("fizy list", playingQueue, 12)
        // Models that are not chapters are collected too and saved in the same call.
        val chapters: MutableList<BaseMedia> = ArrayList<BaseMedia>()
        for (item in playingQueue) {
            val modelJson: String? = item.getDescription()?.getExtras()?.getString("extra.media.base.model")
            val baseMedia: BaseMedia? = FizyUtils.getGson().fromJson(modelJson, BaseMedia::class.java)
            if (baseMedia != null) {
                chapters.add(baseMedia)
            }
        }
        chapter = null
        val firstMedia = chapters.firstOrNull()
        if (firstMedia is AudioBookChapter) {
            chapter = firstMedia
        }

        if (chapter == null) return
        IOManager.getInstance().saveAudioBookChapters(chapter.audioBook, chapters)
    }

    /**
     * moveToIndex applies to the list after removal, so moving index 1 to 3 in [A,B,C,D] gives
     * [A,C,D,B]. The current index is then set to wherever mediaDescriptionCompat's id now sits.
     */
    fun moveItem(mediaDescriptionCompat: MediaDescriptionCompat, itemIndexOnQueue: Int, moveToIndex: Int) {
        playingQueue.add(moveToIndex, playingQueue.removeAt(itemIndexOnQueue))
        currentIndex = playingQueue.findIndexByMediaId(mediaDescriptionCompat.mediaId)
        listener.onQueueUpdated("fizy list", playingQueue, 7)
    }

    /**
     * Reads the stored shuffle preference to choose the direction; the preference itself is not
     * written here.
     */
    fun toggleShuffle() {
        if (PreferenceStorage.getInstance().isShuffleEnabled()) {
            unshuffleQueue()
        } else {
            shuffleQueue()
        }
    }

    /**
     * Pulls the current entry out, shuffles the rest, then puts it back at position 0 so playback
     * continues on the same item. originalQueue is untouched, and unshuffleQueue restores from it.
     */
    fun shuffleQueue() {
        if (playingQueue == null) return
        val currentItem = getCurrentItem()
        if (currentItem != null) {
            playingQueue.removeAt(currentIndex)
        }
        Collections.shuffle(playingQueue)
        currentIndex = 0
        if (currentItem != null) {
            playingQueue.add(currentIndex, currentItem)
        }

        setCurrentIndex(currentIndex)
        listener.onShuffleChanged(true, currentIndex)
        listener.onQueueUpdated("fizy list", playingQueue, 2)
    }

    /**
     * Makes playingQueue a copy of originalQueue and keeps the current media current by finding
     * its id there; if it is not found, the first entry becomes current.
     */
    fun unshuffleQueue() {
        if (playingQueue.size <= 0) return
        val currentItem = getCurrentItem()
        var index = -1
        if (currentItem != null) {
            index = originalQueue.findIndexByMediaId(currentItem.description.mediaId)
        }

        currentIndex = if (index == -1) 0 else index
        playingQueue = ArrayList(originalQueue)
        listener.onShuffleChanged(false, currentIndex)
        listener.onQueueUpdated("fizy list", playingQueue, 3)
    }

    /**
     * direction is a code for findNextIndex (-1 previous, 0 first, 1 next, anything else stays).
     * A true result means playback should continue.
     */
    fun moveToNextIndex(direction: Int, onQueueCompleted: Boolean): Boolean {
        // When a track ends in repeat-one mode the index stays and true asks for the same entry
        // again.
        if (onQueueCompleted && repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            return true
        }
        // leave repeat-one mode when moving on manually
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
        }

        // A queue that isQueueFullyCompleted reports as done rewinds to index 0 and stops instead
        // of advancing.
        if (onQueueCompleted && isQueueFullyCompleted()) {
            this.currentIndex = 0
            return false
        }

        val nextIndexToPlay = findNextIndex(direction)

        // A natural end that wraps to an index at or before the current one stops playback unless
        // repeat-all is on, but the index still moves. Example: three playable entries, current 2,
        // direction 1: findNextIndex returns 0, so currentIndex becomes 0 and false is returned.
        if (onQueueCompleted &&
            this.currentIndex >= nextIndexToPlay &&
            repeatMode != PlaybackStateCompat.REPEAT_MODE_ALL
        ) {
            this.currentIndex = nextIndexToPlay
            return false
        }

        this.currentIndex = nextIndexToPlay
        return true
    }

    fun setPrefetchEnabled(enabled: Boolean) {
        prefetchEnabled = enabled
        listener.onFlagChanged(prefetchEnabled)
    }

    /**
     * Resolves the upcoming entry ahead of time and passes the resolved entry to callback.
     * nextItem.second must be non-null, and a new call cancels the previous prefetch.
     */
    fun prefetchNextItem(
        nextItem: Pair<Int, MediaSessionCompat.QueueItem?>,
        callback: (MediaSessionCompat.QueueItem) -> Unit
    ) {

        AppLog.log("prepare next song")

        if (prefetchJob != null) prefetchJob!!.cancel()
        prefetchJob = scope.launch {
            val queuedItem = nextItem.second!!
            // Don't fetch streamable url for already fetched items
            val isFetchedBefore: Int = queuedItem.getDescription()?.getExtras()?.getInt("fetchedBefore", 0) ?: 0
            // An entry already fetched goes straight to callback without a new fetch.
            if (isFetchedBefore == 1) {
                callback(queuedItem)
                return@launch
            }

            val nextIndex = nextItem.first
            val previousItem = durationCollector.getPreviousQueueItemForCheckFreemium()
            val fetchResult = ShuffleFetcherRouter.getInstance().fetch(
                queuedItem,
                previousItem
            )
            // yield lets a cancelled job stop here before it touches the queue.
            yield()
            AppLog.log("prepare result")
            if (fetchResult.item != null) {
                // The queue may have changed during the fetch. The saved index is only used while
                // it is still in range and still holds the queued media.
                if (nextIndex >= playingQueue.size ||
                    playingQueue[nextIndex].description.mediaId != queuedItem.description.mediaId)
                    return@launch
                // When the fetch returns different media, it replaces the queued entry and is
                // flagged as forced, a flag updatePlaybackMetadata later publishes.
                if ((queuedItem.getDescription().getMediaId() ?: "") != (fetchResult.item
                        .getDescription().getMediaId() ?: "")
                ) {
                    playingQueue[nextIndex] = fetchResult.item
                    playingQueue[nextIndex].getDescription().getExtras()
                        ?.putInt("extra_media_forced_to_new_media", 1)
                }
                // fetchedBefore=1 lets the next prepareAndPlay of this entry skip its own fetch.
                playingQueue[nextIndex].getDescription().getExtras()?.putInt("fetchedBefore", 1)
                callback(playingQueue[nextIndex])
            } else {
                // A failed fetch still hands the unchanged entry to callback.
                callback(queuedItem)
            }
        }
    }

    /**
     * Only reason 1 goes through the fetch; any other reason just rebuilds metadata and calls play
     * at once. For reason 1 the entry is chosen as in updatePlaybackMetadata, and when none is
     * found nothing happens, not even play.
     */
    fun prepareAndPlay(
        mediaId: String?,
        @MetaUpdateReason metaUpdateReason: Int,
        imaAdItems: ImaAdItems?,
        play: (() -> Unit)?
    ) {
        if (metaUpdateReason != 1) {
            updatePlaybackMetadata(mediaId, metaUpdateReason, imaAdItems)
            play?.invoke()
            return
        }
        val currentItem: MediaSessionCompat.QueueItem? = if (!TextUtils.isEmpty(mediaId)) {
            QueueUtils.findInQueue(playingQueue, mediaId)
        } else {
            getCurrentItem()
        }

        if (currentItem == null) {
            return
        }

        // A previous fetch is cancelled first so two prepares cannot both reach play.
        if (fetchJob != null) fetchJob!!.cancel()
        // Don't fetch streamable url for already fetched items
        val isFetchedBefore: Int = currentItem.getDescription()?.getExtras()?.getInt("fetchedBefore", 0) ?: 0
        // The flag is consumed: it is reset to 0 on the current slot, so a later prepare fetches
        // again.
        if (isFetchedBefore == 1) {
            AppLog.log("fetched before so continue playing")
            playingQueue[currentIndex].getDescription().getExtras()?.putInt("fetchedBefore", 0)
            updatePlaybackMetadata(mediaId, metaUpdateReason, imaAdItems)
            play?.invoke()
            return
        }

        // play runs inside the coroutine after the fetch, so the caller's callback waits until the
        // fetch returns or fails.
        fetchJob = scope.launch {
            AppLog.log("start fetcher job")
            val previousItem = durationCollector.getPreviousQueueItemForCheckFreemium()
            val fetchResult = ShuffleFetcherRouter.getInstance().fetch(
                currentItem,
                previousItem
            )
            yield()
            if (fetchResult.item != null) {
                var targetId: String? = mediaId
                val currentId = currentItem.description.mediaId ?: ""
                val newId = fetchResult.item.description.mediaId ?: ""
                // When the fetch returns other media, it takes the current slot, metadata is built
                // for its id and the listener gets reason 1 through notifyQueueSynced.
                if (currentId != newId) {
                    AppLog.log("fetched item is not same with queued so swap")
                    targetId = fetchResult.item.description.mediaId ?: ""
                    fetchResult.item.getDescription().getExtras()
                        ?.putInt("extra_media_forced_to_new_media", 1)
                    playingQueue[currentIndex] = fetchResult.item
                    notifyQueueSynced()
                }
                // The slot is marked so that a prepare of it right after skips fetching again.
                playingQueue[currentIndex].getDescription().getExtras()?.putInt("fetchedBefore", 1)
                AppLog.log(currentItem.toString() + " -> " + fetchResult.item)
                updatePlaybackMetadata(targetId, metaUpdateReason, imaAdItems)
                play?.invoke()
            } else {
                AppLog.log("fetched error so continue playing")
                updatePlaybackMetadata(mediaId, metaUpdateReason, imaAdItems)
                play?.invoke()
            }
        }
    }

    /**
     * Empties what the listener shows (null metadata, empty list, reason 11) while the queues here
     * keep their contents; resetQueue also clears them.
     */
    fun clearMetadata() {
        listener.onMetadataChanged(null)
        listener.onQueueUpdated("fizy list", ArrayList<MediaSessionCompat.QueueItem>(), 11)
    }

    fun seekTo(position: Long) {
        listener.onSeek(position)
    }

    fun notifyError(@PlaybackManager.ErrorType errorType: Int) {
        listener.onError(errorType, null)
    }

    fun notifyErrorWithExtras(@PlaybackManager.ErrorType errorType: Int, errorExtras: Bundle?) {
        listener.onError(errorType, errorExtras)
    }

    fun notifyQueueRefreshed() {
        listener.onQueueUpdated("fizy list", playingQueue, 13)
    }

    fun resetQueue() {
        listener.onMetadataChanged(null)
        listener.onQueueUpdated("fizy list", ArrayList<MediaSessionCompat.QueueItem>(), 11)
        clearQueues()
    }

    /**
     * Lists up to nextCount entries after the current one, wrapping round the end but never back
     * to the current entry, and keeps only online-playable ones, so the list can be shorter.
     * Example: size 4, current 2, nextCount 5: the count is capped to 3 and indices 3, 0 and 1 are
     * checked. An empty queue caps the count to -1 and the loop does not run.
     */
    fun getUpcomingItems(nextCount: Int): List<Pair<Int, MediaSessionCompat.QueueItem>> {
        var nextCount = nextCount
        val maxWindowSize: Int = playingQueue.size - 1
        if (nextCount > maxWindowSize) nextCount = maxWindowSize
        val buffer: MutableList<Pair<Int, MediaSessionCompat.QueueItem>> =
            ArrayList<Pair<Int, MediaSessionCompat.QueueItem>>()
        for (offset in 1..nextCount) {
            val nextIndex = (currentIndex + offset) % playingQueue.size
            val nextItem: MediaSessionCompat.QueueItem = playingQueue[nextIndex]
            if (nextItem.isOnlinePlayableMedia()) buffer.add(Pair(nextIndex, nextItem))
        }
        return buffer
    }

    fun notifyQueueSynced() {
        listener.onQueueUpdated("fizy list", playingQueue, 1)
    }

    fun notifyTrackChanged(mediaTitle: String?, genre: String?, trackViewEnabled: Boolean) {
        listener.onItemChanged(mediaTitle, genre, trackViewEnabled)
    }

    /**
     * Reports shuffle as on whatever the stored preference, then the queue with reason 4.
     */
    fun notifyPlaybackState() {
        listener.onShuffleChanged(true, currentIndex)
        listener.onQueueUpdated("fizy list", playingQueue, 4)
    }

    fun setRepeatMode(repeatMode: Int) {
        this.repeatMode = repeatMode
        listener.onRepeatModeChanged(repeatMode)
    }

    fun getRepeatMode(): Int {
        return repeatMode
    }

    fun getCurrentMediaType(): Int {
        return getMediaType(getCurrentItem())
    }

    /**
     * Out-of-range values, including a failed lookup's -1, are ignored, so the previous index
     * stays.
     */
    private fun setCurrentIndex(currentIndex: Int) {
        if (currentIndex >= 0 && currentIndex < playingQueue.size) {
            this.currentIndex = currentIndex
        }
    }

    fun hasPlayableItems(): Boolean {
        return getPlayableItems().isNotEmpty()
    }

    /**
     * True when any repeat mode is on or the current entry is not the last playable one, compared
     * with !=.
     */
    fun needsRefresh(): Boolean {
        return repeatMode != PlaybackStateCompat.REPEAT_MODE_NONE || getCurrentItem() != findLastPlayableItem()
    }

    val queueSize: Int
        get() = if (playingQueue != null) playingQueue.size else 0

    /**
     * 0 for a null entry or one without extras; otherwise the stored extra.media.type long
     * narrowed to Int.
     */
    fun getMediaType(item: MediaSessionCompat.QueueItem?): Int {
        if (item == null) {
            return 0
        }
        return if (item.getDescription() != null && item.getDescription().getExtras() != null) {
            item.getDescription().getExtras()!!.getLong("extra.media.type").toInt()
        } else 0
    }

    /**
     * 1 only when imaAdItems is present and reports a playback-state event; otherwise -1.
     */
    private fun getAdFlag(imaAdItems: ImaAdItems?): Long {
        return if (imaAdItems != null && imaAdItems.isPlaybackStateEvent()) 1 else -1
    }

    /**
     * Reason 7 gets the prejingle placeholder resource URI; others pass the entry's icon URI
     * through FizyUtils.getCodedValue with 320.
     */
    private fun resolveIconUri(currentItem: MediaSessionCompat.QueueItem, @MetaUpdateReason metaUpdateReason: Int): String {
        var iconUri: String
        if (metaUpdateReason == 7) {
            iconUri = FizyUtils.getResourceUriById(R.drawable.placeholder_prejingle).toString()
        } else {
            iconUri = FizyUtils.getCodedValue(currentItem.getDescription().getIconUri().toString(), 320)
        }
        return iconUri
    }

    fun containsMediaId(mediaId: String): Boolean {
        return playingQueue.firstOrNull { (it.getDescription().getMediaId() ?: "") == mediaId } != null
    }

    /**
     * Compared by queue id, not media id.
     */
    fun isLastItem(item: MediaSessionCompat.QueueItem): Boolean {
        val lastItem: MediaSessionCompat.QueueItem? = playingQueue.lastOrNull()
        return lastItem != null && item.getQueueId() == lastItem.getQueueId()
    }

    /**
     * When the index is invalid, logs the index, queue size and all media ids, then returns null.
     */
    fun getCurrentItem(): MediaSessionCompat.QueueItem? {
        if (!QueueUtils.isValidIndex(currentIndex, playingQueue)) {
            val mediaIds = playingQueue.joinToString(",") { it.getDescription().getMediaId() ?: "" }
            fizyLogger.log(
                "QueueManager",
                "current music is null because " + currentIndex + " " + playingQueue.size + " - " + mediaIds
            )
            return null
        }
        return playingQueue[currentIndex]
    }

    /**
     * Mirrors an insertion into originalQueue right after the current media's position there. An
     * existing copy is removed first; if the current media is not in originalQueue the new one
     * goes to the front, since -1 + 1 is 0. An empty originalQueue gets it with queue id 1.
     */
    private fun insertAfterCurrent(item: MediaDescriptionCompat) {
        if (originalQueue == null) {
            originalQueue = ArrayList<MediaSessionCompat.QueueItem>()
        }
        if (originalQueue.size > 0) {
            var positionBasedOriginal: Int = if (getCurrentItem() != null) {
                originalQueue.findIndexByMediaId(getCurrentItem()!!.description.mediaId)
            } else {
                -1
            }

            if (positionBasedOriginal != -1) {
                removeFromQueue(item.mediaId)
                // The position is looked up again because removing the old copy may have shifted
                // the current media down.
                positionBasedOriginal = originalQueue.findIndexByMediaId(getCurrentItem()!!.description.mediaId)
            }

            positionBasedOriginal += 1
            if (positionBasedOriginal <= originalQueue.size) {
                originalQueue.add(
                    positionBasedOriginal,
                    MediaSessionCompat.QueueItem(item, originalQueue.size.toLong())
                )
            } else {
                originalQueue.add(MediaSessionCompat.QueueItem(item, originalQueue.size.toLong()))
            }
        } else {
            originalQueue.add(MediaSessionCompat.QueueItem(item, 1L))
        }
    }

    /**
     * The media is removed from the original queue only; the playing-queue index is not touched.
     */
    private fun removeFromQueue(mediaId: String?) {
        val indexInOriginal = originalQueue.findIndexByMediaId(mediaId)
        if (indexInOriginal != -1) {
            originalQueue.removeAt(indexInOriginal)
        }
    }

    /**
     * If the removed entry stood before the current one the index drops by one so the same item
     * stays current; removing the current entry itself leaves the index in place, so the following
     * entry becomes current.
     */
    private fun removeFromPlayingQueue(mediaId: String?) {
        if (playingQueue == null) {
            return
        }
        val indexInPlaying = playingQueue.findIndexByMediaId(mediaId)
        if (indexInPlaying == -1) {
            return
        }
        playingQueue.removeAt(indexInPlaying)
        if (currentIndex > indexInPlaying) {
            currentIndex -= 1
        }
    }

    /**
     * Only checked when the current entry's extra.media.type is 6; then every entry must carry
     * extra.media.iscompleted as true. No current entry or an empty queue gives false.
     */
    private fun isQueueFullyCompleted(): Boolean {
        val currentItem = getCurrentItem()
        val mediaType = currentItem?.description?.extras?.getLong("extra.media.type")?.toInt() ?: 0
        if (mediaType != 6) return false

        val queueuu = getPlayingQueueOrEmpty()
        if (queueuu.isEmpty()) return false

        return queueuu.all { queueItem: MediaSessionCompat.QueueItem -> queueItem.description?.extras?.getBoolean("extra.media.iscompleted", false) ?: false }
    }

    /**
     * Picks the index moveToNextIndex moves to, skipping entries isMediaPlayable rejects.
     */
    private fun findNextIndex(direction: Int): Int {
        when (direction) {
            -1 -> {
                // walk backwards: the closest playable item before the current one, else the last playable item
                var fallbackIndex = -1
                // Example: playable entries at 0, 2 and 3 with current 2: 3 is kept as fallback, 2
                // is not before current, 0 is, so 0 is returned. With current 0 nothing lies
                // before it and 3, the last playable entry, is returned; with nothing playable the
                // result is -1.
                for (i in playingQueue.indices.reversed()) {
                    if (!playingQueue[i].isMediaPlayable()) continue
                    if (fallbackIndex == -1) fallbackIndex = i
                    if (currentIndex > i) return i
                }
                return fallbackIndex
            }

            0, 1 -> {
                // 0: first playable item; 1: next playable item after the current one, else the first one
                var fallbackIndex = -1
                // Example: playable entries at 0, 2 and 3 with current 2: direction 0 returns 0 at
                // once; direction 1 keeps 0 as fallback and returns 3. With current 3 no later
                // entry is playable, so it wraps to 0; with nothing playable the index stays.
                for (i in playingQueue.indices) {
                    if (!playingQueue[i].isMediaPlayable()) continue
                    if (fallbackIndex == -1) {
                        if (direction == 0) return i
                        fallbackIndex = i
                    }
                    if (i > currentIndex) return i
                }
                return if (fallbackIndex == -1) currentIndex else fallbackIndex
            }

            else -> return currentIndex
        }
    }

    /**
     * Null when no entry is playable.
     */
    fun findLastPlayableItem(): MediaSessionCompat.QueueItem? {
        for (i in playingQueue.indices.reversed()) {
            val item = playingQueue[i]
            if (item.isMediaPlayable()) {
                return item
            }
        }
        return null
    }

    /**
     * Repeat-one returns the current slot, whose item may be null. Otherwise it searches forward
     * with wraparound; the last offset equals the queue size, so the current entry is checked last
     * and returned when it is the only playable one. Null for an empty queue or when nothing is
     * playable.
     */
    val nextItemWithIndex: Pair<Int, MediaSessionCompat.QueueItem?>?
        get() {
            if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) return Pair(currentIndex, getCurrentItem())
            for (offset in 1..playingQueue.size) {
                val nextIndex = (currentIndex + offset) % playingQueue.size
                val next = playingQueue[nextIndex]
                if (next.isMediaPlayable()) return Pair(nextIndex, next)
            }
            return null
        }

    /**
     * Replaces the playing order with ShuffleSelector's result, makes the first playable entry
     * current, switches to repeat-all and prepares it. Index 0 is set first so findNextIndex(0)
     * starts from a valid index and, with nothing playable, 0 is kept. originalQueue is untouched.
     */
    fun applyShuffleRule(shuffleRule: ShuffleRule, callback: (() -> Unit)?) {
        playingQueue = ArrayList(ShuffleSelector.instance.shuffle(playingQueue, shuffleRule).shuffledList)
        currentIndex = 0
        setCurrentIndex(findNextIndex(0))
        setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL)
        prepareAndPlay(null, 1, null, callback)
    }

    /**
     * Shared by every QueueManager instance; playingQueue and pendingQueue are synchronized lists,
     * originalQueue a plain ArrayList.
     */
    companion object sharedStore {
        private var playingQueue = Collections.synchronizedList(ArrayList<MediaSessionCompat.QueueItem>())
        private var originalQueue = ArrayList<MediaSessionCompat.QueueItem>()

        @JvmField
        var pendingQueue = Collections.synchronizedList(ArrayList<MediaSessionCompat.QueueItem>())

        /**
         * Clears both queues but neither pendingQueue nor any instance's current index.
         */
        @JvmStatic
        fun clearQueues() {
            playingQueue.clear()
            originalQueue.clear()
        }

        @JvmStatic
        fun getPlayingQueueOrEmpty(): List<MediaSessionCompat.QueueItem> {
            return playingQueue ?: ArrayList()
        }

        /**
         * Returns a new filtered list; later queue changes do not reach it.
         */
        fun getPlayableItems(): List<MediaSessionCompat.QueueItem> {
            return playingQueue.filter { it.isMediaPlayable() }
        }

        /**
         * Both queues get the same entries, so unshuffling restores the given order; current
         * indices are not changed.
         */
        @JvmStatic
        fun setQueues(queueItems: List<MediaSessionCompat.QueueItem>) {
            playingQueue.clear()
            playingQueue.addAll(queueItems)
            originalQueue.clear()
            originalQueue.addAll(queueItems)
        }

        /**
         * A null list just empties the pending queue.
         */
        @JvmStatic
        fun setPendingQueue(list: List<MediaSessionCompat.QueueItem>?) {
            pendingQueue.clear()
            if (list != null) {
                pendingQueue.addAll(list)
            }
        }
    }
}
