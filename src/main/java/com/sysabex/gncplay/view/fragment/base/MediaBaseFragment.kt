/*
 * Turns user actions in a screen into commands for the hosting activity's media session. Each
 * command goes through the activity's MediaControllerCompat TransportControls, either as a
 * standard call or as a named custom action with a Bundle of extras. Starting playback runs in a
 * fixed order. playWithQueue first checks the ad state and the content restrictions, showing an
 * upsell toast or dialog instead of playing. It then logs an analytics event, stores the built
 * queue in QueueManager, and only after that sends playFromMediaId, followed by a delayed
 * expansion of the player sheet. The activity is held in a weak reference set in onAttach, and
 * every command quietly does nothing once that reference or its controller is gone.
 */
package com.sysabex.gncplay.view.fragment.base

import com.sysabex.gncplay.util.FizyUtils
import app.audiobook2.QueueUtils
import app.download.NotificationCenter
import app.extensions.MediaUtils
import app.playlists.StringResolver
import app.toast.AppToast
import app.user.UserSettingsStore
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Surface
import androidx.lifecycle.lifecycleScope
import com.sysabex.gncplay.R
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.player.PlayerSpeed
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.util.MediaRestrictions
import com.sysabex.gncplay.util.UpsellType
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.OpenPremiumAction
import com.sysabex.gncplay.view.activity.base.MediaPlaybackActivity
import com.sysabex.gncplay.view.activity.showOfferPackageAudioBook
import com.sysabex.gncplay.view.activity.showPlaybackSettings
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import com.sysabex.model.base.MediaItemMapper
import app.player.PlayableMediaContent
import mediasource.MediaDataSourceFactoryApi
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class MediaBaseFragment: BaseScreenFragment() {

    /**
     * Set in onAttach and never cleared here. metadata, playbackState and transportControls
     * re-read the controller through it on every access, so they return null once the activity has
     * been collected.
     */
    private var activity: WeakReference<MediaPlaybackActivity>? = null

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mediaSourceCreator : MediaDataSourceFactoryApi

    /**
     * Bundle keys for the extras of the custom actions below; the side that handles the actions
     * must read the same strings.
     */
    companion object {
        const val EXTRA_QUEUEITEM = "extra.queue.item"
        const val EXTRA_QUEUEITEMLIST = "extra.queue.item.list"
        const val EXTRA_TO_INDEX = "extra.to.index"
        const val EXTRA_FROM_INDEX = "extra.from.index"
        const val EXTRA_PLAYABLE_MEDIA_CONTENT = "extra.playable.media.content"
        const val EXTRA_PLAYER_SPEED = "extra.from.player.speed"
        const val EXTRA_PLAYER_LIST_ORDER = "extra.player.list.order"
        const val EXTRA_SURFACE = "extra.surface"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a MediaPlaybackActivity fails here with ClassCastException.
        this.activity = WeakReference(context as MediaPlaybackActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediaSourceCreator = MediaDataSourceFactory(StringResolver(requireContext()))
    }

    /**
     * Media type 6 plays once (REPEAT_MODE_NONE) and every other type loops the whole queue; for
     * example, type 2 gives REPEAT_MODE_ALL.
     */
    private fun getRepeatMode(mediaContent: BaseMedia): Int {
        if(mediaContent.mediaType.toInt() == 6){
            return PlaybackStateCompat.REPEAT_MODE_NONE
        }
        return PlaybackStateCompat.REPEAT_MODE_ALL
    }

    /**
     * Waits 100 ms inside lifecycleScope, so the expansion is cancelled if the fragment's
     * lifecycle ends first. Only types 1 and 3, or a playable video podcast, expand the sheet.
     */
    private fun openMaxiPlayer(mediaContent: BaseMedia){
        lifecycleScope.launch {
            delay(100)
            if (mediaContent.mediaType.toInt() == 1 ||
                mediaContent.mediaType.toInt() == 3 ||
                MediaUtils.isVideoPodcastPlayable(mediaContent)
            ) {
                (mActivity as MainActivity).expandBottomSheetLegacy()
            }

        }
    }

    /**
     * Same as the overload below, with no shuffle rule set (ShuffleRule.unset()).
     */
    fun playWithQueue(mediaContent: BaseMedia?, mediaContentList: ArrayList<out BaseMedia>?, listName: String?, fizyMediaSource: FizyMediaSource?): Boolean {
        return playWithQueue(mediaContent, mediaContentList, listName, fizyMediaSource, ShuffleRule.unset())
    }

    /**
     * Returns false when nothing was handed to the player: null content, an ad that is not idle
     * (the sheet is expanded instead), or a restriction. The restriction checks run in order:
     * premium stream, video, audiobook, then hidden explicit content. The first one that matches
     * decides which prompt is shown. It returns true once all checks pass and the list overload
     * has been called.
     */
    fun playWithQueue(mediaContent: BaseMedia?, mediaContentList: ArrayList<out BaseMedia>?, listName: String?, fizyMediaSource: FizyMediaSource?, shuffleRule: ShuffleRule): Boolean {
        if (mediaContent == null) return false

        if(!(mActivity as MainActivity).isAdIdle()){
            (mActivity as MainActivity).expandBottomSheetLegacy()
            return false
        }

        if (MediaRestrictions.isPremiumRequired(mediaContent.streamCode)) {
            (mActivity as? MainActivity)?.let {
                // Only a Video gets the video upsell text. Any other media becomes GENERAL, which
                // falls to the else branch, so the message repeats the title string.
                val source = if (mediaContent is Video) UpsellType.VIDEO else UpsellType.GENERAL
                val title = it.resources.getString(R.string.upgrade_to_premium_popup_main_title)
                val message = when (source) {
                    UpsellType.OFFLINE -> it.resources.getString(R.string.premium_upsell_offline_popup_text2)
                    UpsellType.PLAYER_CURRENT_LIST -> it.resources.getString(R.string.premium_upsell_player_current_list_)
                    UpsellType.VIDEO -> it.resources.getString(R.string.premium_upsell_video_popup_text)
                    UpsellType.VIDEOCAST -> it.resources.getString(R.string.upgrade_premium_toast_message_videocast_subtitle)
                    else -> it.resources.getString(R.string.upgrade_to_premium_popup_main_title)
                }
                // The toast stays for 3000 ms, and its action button opens the premium flow
                // through OpenPremiumAction.
                val builder = AppToast.Builder().setTitle(title).setMessage(message).setDuration(3000L)
                val actionText = it.resources.getString(R.string.upgrade_premium_toast_action)
                builder.setActionText(actionText).setActionVisible(true).setCancelable(true).setIcon(R.drawable.ic_premium)
                    .setIconSize(FizyUtils.dpToPx(56)).setOnActionClick(OpenPremiumAction(it)).build()
                    .show(it)
            }
            return false
        }

        if (MediaRestrictions.isVideoRestricted(mediaContent)) {
            (mActivity as? MainActivity)?.let {
                // The source is fixed to VIDEO, so the message here is always
                // premium_upsell_video_popup_text.
                val source = UpsellType.VIDEO
                val title = it.resources.getString(R.string.upgrade_to_premium_popup_main_title)
                val message = when (source) {
                    UpsellType.OFFLINE -> it.resources.getString(R.string.premium_upsell_offline_popup_text2)
                    UpsellType.PLAYER_CURRENT_LIST -> it.resources.getString(R.string.premium_upsell_player_current_list_)
                    UpsellType.VIDEO -> it.resources.getString(R.string.premium_upsell_video_popup_text)
                    UpsellType.VIDEOCAST -> it.resources.getString(R.string.upgrade_premium_toast_message_videocast_subtitle)
                    else -> it.resources.getString(R.string.upgrade_to_premium_popup_main_title)
                }
                val builder = AppToast.Builder().setTitle(title).setMessage(message).setDuration(3000L)
                val actionText = it.resources.getString(R.string.upgrade_premium_toast_action)
                builder.setActionText(actionText).setActionVisible(true).setCancelable(true).setIcon(R.drawable.ic_premium)
                    .setIconSize(FizyUtils.dpToPx(56)).setOnActionClick(OpenPremiumAction(it)).build()
                    .show(it)
            }
            return false
        }

        if (MediaRestrictions.isAudioBookRestricted(mediaContent)) {
            (mActivity as? MainActivity)?.let {
                it.showOfferPackageAudioBook()
            }
            return false
        }

        if (MediaRestrictions.isExplicitHidden(mediaContent)) {
            (mActivity as? MainActivity)?.let {
                it.showPlaybackSettings(mediaContent)
            }
            return false
        }

        // Only the id is passed on; the list overload finds the clicked item by that id.
        playWithQueue(mediaContent.id, mediaContentList, listName, fizyMediaSource, shuffleRule)

        return true
    }

    /**
     * Returns silently when the fragment is detached or the list is null or empty.
     */
    fun playWithQueue(mediaId: String?, mediaContentList: ArrayList<out BaseMedia>?, listName: String?, fizyMediaSource: FizyMediaSource?, shuffleRule: ShuffleRule) {
        if (getActivity() == null || mediaContentList == null || mediaContentList.size <= 0) return

        // Analytics and repeat mode use the first list item, while the player sheet uses the
        // clicked one. An id missing from the list falls back to the first item. For list [a, b,
        // c] with id "b", the event logs a's id, the repeat mode comes from a's type, and the
        // sheet decision comes from b.
        val mediaContent = mediaContentList[0]
        val clickedMedia = mediaContentList.firstOrNull { it.id == mediaId } ?: mediaContent

        val bundle = Bundle()
        bundle.putString("LISTE_ADI", listName)
        bundle.putString("fb_content_id", mediaContent.id)
        // Media type 2 is logged as the song-listen content type; any other type is logged as the
        // video one.
        bundle.putString("fb_content_type", if (mediaContent.mediaType == 2L) "SARKI_DINLEME_VIEWED_CONTENT" else "VIDEO_IZLEME_VIEWED_CONTENT")
        NotificationCenter.getInstance().logEvent(bundle)

        // The play command below carries only the id and the repeat mode, so the list reaches the
        // player only through QueueManager. That is why the queue is stored first.
        val queue = with(QueueUtils) { mediaContentList.toQueueItems(listName, fizyMediaSource, shuffleRule) }
        QueueManager.setQueues(queue)

        val extras = Bundle()
        extras.putInt("extra.repeatmode", getRepeatMode(mediaContent))
        // Does nothing if no controller is available, but openMaxiPlayer still runs.
        transportControls?.playFromMediaId(mediaId, extras)

        openMaxiPlayer(clickedMedia)
    }

    /**
     * Carries no extras; the receiver flips the current shuffle state.
     */
    open fun shuffleOrUnshuffle() {
        transportControls?.sendCustomAction("action.shuffle.or.unshuffle", null)
    }



    /**
     * Carries no extras; the receiver picks the next repeat mode.
     */
    open fun changeRepeatMode() {
        transportControls?.sendCustomAction("action.repeatmode", null)
    }

    /**
     * Maps the content to a media item and sends only its description.
     */
    fun addToNext(mediaContent: BaseMedia, listName: String?, fizyMediaSource: FizyMediaSource?) {
        addToNext(MediaItemMapper.toMediaItemFromSource(mediaContent, listName, fizyMediaSource).description)
    }

    /**
     * A restricted video shows the upsell popup and returns before the analytics event is logged.
     * The event uses the "TEKIL" key with the item's name rather than a list name.
     */
    fun addToNextAndPlay(mediaContent: BaseMedia, listName: String?, fizyMediaSource: FizyMediaSource?, setRepeatModeAll: Boolean) {
        if (MediaRestrictions.isVideoRestricted(mediaContent)) {
            PopupDialogs.showUpsell(getActivity(), UpsellType.VIDEO, 0)
            return
        }
        val bundle = Bundle()
        bundle.putString("TEKIL", mediaContent.getName())
        bundle.putString("fb_content_id", mediaContent.id)
        bundle.putString("fb_content_type", if (mediaContent.mediaType == 2L) "SARKI_DINLEME_VIEWED_CONTENT" else "VIDEO_IZLEME_VIEWED_CONTENT")
        NotificationCenter.getInstance().logEvent(bundle)

        val queueItem = MediaItemMapper.toMediaItemFromSource(mediaContent, listName, fizyMediaSource).description
        addToNextAndPlay(queueItem, setRepeatModeAll)
    }

    /**
     * The repeat-mode extra is added only when setRepeatModeAll is true; otherwise it is absent
     * and the receiver keeps its own mode.
     */
    private fun addToNextAndPlay(queueItem: MediaDescriptionCompat?, setRepeatModeAll: Boolean) {
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_QUEUEITEM, queueItem)
        if (setRepeatModeAll) {
            bundle.putInt("extra.repeatmode", PlaybackStateCompat.REPEAT_MODE_ALL)
        }
        transportControls?.sendCustomAction("action.addtonext.play", bundle)
    }

    /**
     * Wraps the description in a QueueItem with queue id 0, because the item is not taken from the
     * live queue.
     */
    fun hideMedia(mediaContent: BaseMedia, listName: String?, fizyMediaSource: FizyMediaSource?) {
        val queueItem = MediaItemMapper.toMediaItem(mediaContent, listName, fizyMediaSource)
        hideMedia(MediaSessionCompat.QueueItem(queueItem.description, 0L))
    }

    fun hideMedia(queueItem: MediaSessionCompat.QueueItem?) {
        val bundle = Bundle()
        bundle.putParcelable("extra.media.queue.item", queueItem)
        transportControls?.sendCustomAction("action.hide", bundle)
    }

    fun addToNext(queueItem: MediaDescriptionCompat?) {
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_QUEUEITEM, queueItem)
        transportControls?.sendCustomAction("action.addtonext", bundle)
    }

    /**
     * Checks the weak-reference holder, not its referent. A null or empty list sends nothing.
     * Otherwise the items are appended to QueueManager.pendingQueue before the extra-less signal,
     * since the action itself carries no items.
     */
    fun addListToNext(queueItemList: List<MediaSessionCompat.QueueItem>?) {
        if (activity == null) return
        if (queueItemList != null && queueItemList.isNotEmpty()) {
            QueueManager.pendingQueue.addAll(queueItemList)
            transportControls?.sendCustomAction("action.addlisttonext", null)
        }
    }


    /**
     * Sends the ids to remove as a string ArrayList under "extra.media.list".
     */
    fun removeMediaListFromQueue(mediaList: ArrayList<String>) {
        val args = Bundle()
        args.putStringArrayList("extra.media.list", mediaList)
        transportControls?.sendCustomAction("action.remove.media.list", args)
    }

    /**
     * Sends the current item together with the new id order, so the receiver can apply both in one
     * step.
     */
    fun sendPlayerListOrder(mediaContent: MediaDescriptionCompat?, orderList: ArrayList<String>) {
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_QUEUEITEM, mediaContent)
        bundle.putStringArrayList(EXTRA_PLAYER_LIST_ORDER, orderList)
        transportControls?.sendCustomAction("action.list.order", bundle)
    }

    /**
     * Sends only the enum ordinal, so reordering the PlayableMediaContent constants changes what
     * the receiver decodes.
     */
    open fun changePlayableMediaContent(playableMediaContent: PlayableMediaContent) {
        val bundle = Bundle()
        bundle.putInt(EXTRA_PLAYABLE_MEDIA_CONTENT, playableMediaContent.ordinal)
        transportControls?.sendCustomAction("action.change.playable.media.content", bundle)
    }

    /**
     * extra.notify.ui tells the receiver whether this favorite change should be reflected in the
     * UI.
     */
    fun favoriteMedia(mediaId: String?, song: Song?, isFavoriteUpdateUI: Boolean) {
        val bundle = Bundle()
        bundle.putString("extra.media.id", mediaId)
        bundle.putParcelable("extra.song.radio", song)
        bundle.putBoolean("extra.notify.ui", isFavoriteUpdateUI)
        transportControls?.sendCustomAction("action.favorite", bundle)
    }

    fun updateFavoriteMediaState(mediaId: String?, song: Song?) {
        val bundle = Bundle()
        bundle.putString("extra.media.id", mediaId)
        bundle.putParcelable("extra.song.radio", song)
        transportControls?.sendCustomAction("action.update.favorite.status", bundle)
    }

    /**
     * Sends an empty but non-null bundle; the receiver reads the explicit setting itself.
     */
    fun changeExplicitState() {
        val bundle = Bundle()
        transportControls?.sendCustomAction("action.state.changed", bundle)
    }

    /**
     * The speed travels as a Parcelable under EXTRA_PLAYER_SPEED.
     */
    open fun changePlaybackSpeed(playerSpeed: PlayerSpeed) {
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_PLAYER_SPEED, playerSpeed)
        transportControls?.sendCustomAction("action.playbackspeed", bundle)
    }

    /**
     * Unlike playWithQueue, a busy ad makes this return silently without expanding the sheet. A
     * null or empty list also does nothing.
     */
    fun shuffleAndPlay(mediaContentList: ArrayList<out BaseMedia>?, listName: String?, fizyMediaSource: FizyMediaSource?, shuffleRule: ShuffleRule) {
        if(!(mActivity as MainActivity).isAdIdle()){
            return
        }

        if (mediaContentList == null || mediaContentList.size == 0) return

        if (MediaUtils.anyPlayable(mediaContentList)) {
            // Playback is blocked and the settings screen opened (with no item) only when every
            // item is explicit and the user hides explicit content. A mix of explicit and clean
            // items goes ahead.
            if (MediaUtils.allExplicit(mediaContentList) && UserSettingsStore.getInstance().isHideExplicitContent()  ) {
                (mActivity as? MainActivity)?.let {
                    it.showPlaybackSettings(null)
                }
                return
            }
            // The analytics event and the queue are built only while the fragment is attached.
            if (getActivity() == null) return
            val bundle = Bundle()
            bundle.putString("LISTE_ADI", listName)
            bundle.putString("fb_content_id", mediaContentList[0].id)
            bundle.putString("fb_content_type", if (mediaContentList[0].mediaType == 2L) "SARKI_DINLEME_VIEWED_CONTENT" else "VIDEO_IZLEME_VIEWED_CONTENT")
            NotificationCenter.getInstance().logEvent(bundle)

            val queue = with(QueueUtils) { mediaContentList.toQueueItems(listName, fizyMediaSource, shuffleRule) }
            QueueManager.setQueues(queue)

            val extras = Bundle()
            // The shuffle rule goes both into the stored queue and, as a Parcelable, into the
            // action extras.
            extras.putParcelable("extra.shuffle.order", shuffleRule)
            transportControls?.sendCustomAction("action.shuffleandplay", extras)
        } else {
            // Reached when no item is playable. Hidden items get a warning; otherwise the premium
            // upsell is chosen by the first item's type, as in playWithQueue.
            if (MediaUtils.anyHidden(mediaContentList)) {
                PopupDialogs.showHiddenItemsWarning(requireContext())
            }else {
                (mActivity as? MainActivity)?.let { mainActivity ->
                    val source = if (mediaContentList[0] is Video) UpsellType.VIDEO else UpsellType.GENERAL
                    val title = mainActivity.resources.getString(R.string.upgrade_to_premium_popup_main_title)
                    val message = when (source) {
                        UpsellType.OFFLINE -> mainActivity.resources.getString(R.string.premium_upsell_offline_popup_text2)
                        UpsellType.PLAYER_CURRENT_LIST -> mainActivity.resources.getString(R.string.premium_upsell_player_current_list_)
                        UpsellType.VIDEO -> mainActivity.resources.getString(R.string.premium_upsell_video_popup_text)
                        UpsellType.VIDEOCAST -> mainActivity.resources.getString(R.string.upgrade_premium_toast_message_videocast_subtitle)
                        else -> mainActivity.resources.getString(R.string.upgrade_to_premium_popup_main_title)
                    }
                    val builder = AppToast.Builder().setTitle(title).setMessage(message).setDuration(3000L)
                    val actionText = mainActivity.resources.getString(R.string.upgrade_premium_toast_action)
                    builder.setActionText(actionText).setActionVisible(true).setCancelable(true).setIcon(R.drawable.ic_premium)
                        .setIconSize(FizyUtils.dpToPx(56)).setOnActionClick(OpenPremiumAction(mainActivity)).build()
                        .show(mainActivity)
                }
            }
        }
    }

    /**
     * Sends play only when the state is known and not already playing; a null state sends nothing.
     */
    fun play() {
        val playbackState = playbackState
        if (playbackState != null && playbackState.state != PlaybackStateCompat.STATE_PLAYING) {
            transportControls?.play()
        }
    }

    /**
     * Sends pause only when the state is currently playing.
     */
    fun pause() {
        val playbackState = playbackState
        if (playbackState != null && playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            transportControls?.pause()
        }
    }

    /**
     * Like the transport calls below, this does nothing when no controller is reachable.
     */
    fun stop() {
        transportControls?.stop()
    }

    open fun forward() {
        transportControls?.fastForward()
    }

    open fun rewind() {
        transportControls?.rewind()
    }

    open fun skipToNext() {
        transportControls?.skipToNext()
    }

    open fun skipToPrevious() {
        transportControls?.skipToPrevious()
    }

    open fun seekTo(pos: Long) {
        transportControls?.seekTo(pos)
    }

    /**
     * Returns null when the activity is gone or no MediaControllerCompat has been set on it.
     */
    val metadata: MediaMetadataCompat?
        get() {
            val mediaController = activity?.get()?.let { MediaControllerCompat.getMediaController(it) }
            return mediaController?.metadata
        }

    val playbackState: PlaybackStateCompat?
        get() {
            val mediaController = activity?.get()?.let { MediaControllerCompat.getMediaController(it) }
            return mediaController?.playbackState
        }

    /**
     * The one route every command in this class takes to the session, so each of them depends on
     * the controller resolving here.
     */
    private val transportControls: MediaControllerCompat.TransportControls?
        get() {
            val mediaController = activity?.get()?.let { MediaControllerCompat.getMediaController(it) }
            return mediaController?.transportControls
        }

    /**
     * Hands the rendering surface to the session as a Parcelable under EXTRA_SURFACE.
     */
    protected open fun sendSurfaceCreated(surface: Surface?) {
        val bundle = Bundle()
        bundle.putParcelable(EXTRA_SURFACE, surface)
        transportControls?.sendCustomAction("action.surface.ready", bundle)
    }

    /**
     * Carries no extras; the receiver should stop drawing to the surface it was given.
     */
    protected open fun sendSurfaceDestroyed() {
        transportControls?.sendCustomAction("action.surface.destroyed", null)
    }


    /**
     * Sends an empty non-null Bundle.
     */
    fun forceToKillAd() {
        transportControls?.sendCustomAction("action.force.to.kill.ad", Bundle())
    }

    /**
     * Sends an empty non-null Bundle.
     */
    fun skipAd() {
        transportControls?.sendCustomAction("action.skip.ad", Bundle())
    }

    /**
     * Carries no extras.
     */
    fun rePlayAudioBook() {
        transportControls?.sendCustomAction("action.replay.audio.book", null)
    }

    /**
     * Marks the request with extra.play.existing.queue. Unlike playWithQueue, it leaves
     * QueueManager's queues as they are.
     */
    fun playWithExistingQueue(mediaId: String?) {
        val bundle = Bundle()
        bundle.putBoolean("extra.play.existing.queue", true)
        transportControls?.playFromMediaId(mediaId, bundle)
    }

    /**
     * Playing pauses, and stopped resumes through a custom action that plays from the stored
     * position. Buffering is left alone, and any other state calls play. A null state does
     * nothing.
     */
    fun playPause() {
        val playbackState = playbackState
        if (playbackState != null) {
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                transportControls?.pause()
            } else if (playbackState.state == PlaybackStateCompat.STATE_STOPPED) {
                transportControls?.sendCustomAction("action.force.play.from.position", Bundle())
            }else if (playbackState.state != PlaybackStateCompat.STATE_BUFFERING) {
                transportControls?.play()
            }
        }
    }
}
