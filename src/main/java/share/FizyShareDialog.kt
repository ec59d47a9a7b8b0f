/*
 * A bottom sheet that shows a Compose screen of target apps and shares the item held in
 * moreOptionsData through the app the user picks. A picked app goes to shareAppClick, which
 * dispatches on moreOptionsData.action to one share method per content type. Each method builds a
 * ShareWrapper and hands it to StoryShareHelper when the app's appType is 4, or to ShareHelper
 * otherwise; most also send an analytics event first. The view model is initialized in
 * onViewCreated and supplies selectedMedia to the media and lyrics paths. A flag set just before
 * dismissal stops onDismiss from notifying the listener after a share.
 */
package share

import android.content.DialogInterface
import android.view.View
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.extensions.PlayerUiHelpers
import app.ui.moreoptions.MoreOptionsBottomSheet
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.ShareHelper
import com.sysabex.gncplay.util.InstagramShare as StoryShareHelper
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.gncplay.wrapper.ShareWrapper
import com.sysabex.model.FilteredShareAppsItem
import com.sysabex.model.Radio
import com.sysabex.model.base.BaseMedia
import app.theme.ComposeTheme

/**
 * moreOptionsData, createArguments and dismissAllowingStateLoss are used here without being
 * declared in this class, so this sheet relies on MoreOptionsBottomSheet and its fragment
 * machinery for the shared data and for dismissal.
 */
class FizyShareDialog : MoreOptionsBottomSheet() {

    // bu pencerenin view model'i
    val viewModel: ShareDialogViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { ShareDialogViewModel.provideFactory(requireContext()) }
    )

    // dismiss edildiğinde dinleyicisini uyar
    private var listener: ShareDismissListener? = null

    // bir item tıklanmışsa dismiss olurken dinleyici uyarılmasın diye kullanılan flag
    private var isShareItemsClicked: Boolean = false

    /**
     * Example: an action of 3 (SHARE_LYRICS) routes to shareLyrics. A null moreOptionsData, NONE
     * or any unlisted action matches no branch, so nothing is shared, but the flag is still set
     * and the sheet is still dismissed.
     */
    private fun shareAppClick(filteredShareAppsItem: FilteredShareAppsItem) {
        when (moreOptionsData?.action) {
            SHARE_MEDIA -> shareMedia(filteredShareAppsItem)
            SHARE_PLAYLIST -> sharePlaylist(filteredShareAppsItem)
            SHARE_LYRICS -> shareLyrics(filteredShareAppsItem)
            SHARE_ARTIST -> shareArtist(filteredShareAppsItem)
            SHARE_ALBUM -> shareAlbum(filteredShareAppsItem)
            SHARE_VIDEO_PLAYLIST -> shareVideoPlaylist(filteredShareAppsItem)
            SHARE_PODCAST -> sharePodcast(filteredShareAppsItem)
            SHARE_TIME_LINE -> shareTimeLine(filteredShareAppsItem)
            SHARE_INVITE_URL -> shareInviteUrl(filteredShareAppsItem)
            SHARE_EPISODE_PLAYLIST -> shareSybeTra(filteredShareAppsItem)
            SHARE_AUDIOBOOK -> shareAudiobook(filteredShareAppsItem)
        }

        // The flag must be set before dismissing, because onDismiss runs during dismissal and
        // reads it to decide whether to call the listener.
        isShareItemsClicked = true
        dismissAllowingStateLoss()
    }

    /**
     * Does nothing when the data has no artist. The analytics event is sent before either path.
     * The story path gets the artist name with a fixed subtitle; the link path gets a formatted
     * share text and the ARTIST type key.
     */
    private fun shareArtist(filteredShareAppsItem: FilteredShareAppsItem) {
        moreOptionsData?.artist?.let { artistItem ->
            AnalyticsManagerV1.sendArtistShare(artistItem, filteredShareAppsItem.appType)
            if (filteredShareAppsItem.appType == 4) {
                StoryShareHelper.loadShareImage(
                    activity,
                    ShareWrapper(artistItem.id, FizyUtils.getCodedValue(artistItem.imagePath, 320), artistItem.name, "Artist on fizy")
                )
            } else {
                ShareHelper.getInstance().shareLink(
                    ShareWrapper(
                        artistItem.id, FizyUtils.getCodedValue(artistItem.imagePath, 320),
                        requireContext().getString(R.string.artist_share_android, artistItem.name),
                        artistItem.name, filteredShareAppsItem, ShareHelper.ShareType2.ARTIST.key()
                    )
                )
            }
        }
    }

    /**
     * The numeric audiobook id is turned into a string because ShareWrapper takes string ids here.
     * Otherwise this follows the artist pattern: an event first, then either a story image or a
     * link with the AUDIOBOOK key.
     */
    private fun shareAudiobook(filteredShareAppsItem: FilteredShareAppsItem) {
        moreOptionsData?.audiobook?.let { audioBookItem ->
            AnalyticsManagerV1.sendAudioBookShareEvent(audioBookItem, filteredShareAppsItem.appType)
            if (filteredShareAppsItem.appType == 4)
                StoryShareHelper.loadShareImage(
                    activity,
                    ShareWrapper(
                        audioBookItem.id.toString(),
                        FizyUtils.getCodedValue(audioBookItem.imageUrl, 320),
                        audioBookItem.name,
                        "Audiobook on fizy"
                    )
                )
            else ShareHelper.getInstance().shareLink(
                ShareWrapper(
                    audioBookItem.id.toString(),
                    FizyUtils.getCodedValue(audioBookItem.imageUrl, 320),
                    requireContext().getString(R.string.audiobook_share_android, audioBookItem.name),
                    audioBookItem.name,
                    filteredShareAppsItem,
                    ShareHelper.ShareType2.AUDIOBOOK.key()
                )
            )
        }
    }

    /**
     * Unlike the artist and album paths, this one sends no analytics event. On the story path the
     * image URL is passed as is rather than through getCodedValue, and the title falls back to the
     * description when the name is null.
     */
    private fun shareSybeTra(filteredShareAppsItem: FilteredShareAppsItem) {
        moreOptionsData?.sybeTra?.let { playlistItem ->
            if (filteredShareAppsItem.appType == 4) {
                val shareWrapper = ShareWrapper(playlistItem.idAsString, playlistItem.imageUrl, playlistItem.name
                        ?: playlistItem.description, "Episode Playlist by ${playlistItem.user?.username}")
                StoryShareHelper.loadShareImage(activity, shareWrapper)
            } else {
                // The link text reuses the song-list share string; only the EPISODE_PLAYLIST type
                // key tells this apart from a regular playlist share.
                ShareHelper.getInstance().shareLink(
                    ShareWrapper(
                        playlistItem.idAsString, FizyUtils.getCodedValue(playlistItem.imageUrl, 320),
                        requireContext().getString(R.string.song_list_share_android, playlistItem.name),
                        playlistItem.name, filteredShareAppsItem, ShareHelper.ShareType2.EPISODE_PLAYLIST.key()
                    )
                )
            }
        }
    }

    /**
     * Uses neither the appType 4 branch nor analytics. The wrapper carries only the chosen app,
     * and the invite URL goes along as plain text.
     */
    private fun shareInviteUrl(filteredShareAppsItem: FilteredShareAppsItem) {
        moreOptionsData?.shareUrlItem?.let { invitableUrl ->
            val shareWrapper = ShareWrapper(filteredShareAppsItem = filteredShareAppsItem)
            ShareHelper.getInstance().shareTextViaWrapper(shareWrapper, invitableUrl.url)
        }
    }

    /**
     * Returns early when the view model has no selected media; shareAppClick still dismisses the
     * sheet afterwards. The mediaType mapping matches shareMedia. For example, 2 gives the SONG
     * key with the text built from "artistName - name", 5 gives EPISODE using the artist share
     * string, and any unlisted type leaves both text and type empty.
     */
    private fun shareLyrics(filteredShareAppsItem: FilteredShareAppsItem) {
        var mediaType: String
        val mediaBaseItem: BaseMedia = viewModel.selectedMedia ?: return
        val context = requireContext()
        val shareText: String
        if (mediaBaseItem.mediaType.toInt() == 2) {
            mediaType = ShareHelper.ShareType2.SONG.key()
            shareText = context.getString(R.string.song_share_android, "${mediaBaseItem.artistName} - ${mediaBaseItem.name}")
        } else if (mediaBaseItem.mediaType.toInt() == 1) {
            mediaType = ShareHelper.ShareType2.VIDEO.key()
            shareText = context.getString(R.string.video_share_android, "${mediaBaseItem.artistName} - ${mediaBaseItem.name}")
        } else if (mediaBaseItem.mediaType.toInt() == 5) {
            mediaType = ShareHelper.ShareType2.EPISODE.key()
            shareText = context.getString(R.string.artist_share_android, mediaBaseItem.name)
        } else if (mediaBaseItem.mediaType.toInt() == 3) {
            shareText = context.getString(R.string.radio_share_text, mediaBaseItem.name)
            // For radio, the media id is overwritten with radioid before the wrapper is built, so
            // the wrapper carries the radio's id and the "radio" type key. This assignment changes
            // the selected media object itself.
            mediaBaseItem.id = (mediaBaseItem as Radio).radioid
            mediaType = "radio"
        } else {
            shareText = ""
            mediaType = ""
        }

        // şarkı sözü paylaşımında görsel ve baskın renk MoreOptionsData'dan alınır
        val shareItem = ShareWrapper(
            mediaBaseItem.id, FizyUtils.getCodedValue(mediaBaseItem.imagePath, 320),
            shareText, mediaBaseItem.name, filteredShareAppsItem, mediaType, mediaBaseItem
        ).apply {
            // These assignments run after the constructor, so the lyrics image path replaces the
            // coded image URL passed above, even when it is null.
            imageUrl = moreOptionsData?.lyricsImagePath
            dominantColor = moreOptionsData?.lyricsDominantColor
            baseMedia = mediaBaseItem
            isLyrics = true
        }
        // The lyrics event is sent for every media type, including the empty-type fallback.
        AnalyticsManagerV1.sendLyricsShareEvent(mediaBaseItem, filteredShareAppsItem.appType)
        if (filteredShareAppsItem.appType == 4) {
            // The story path here uses shareStoryWithBackground with requireActivity, which needs
            // an attached activity, while the other story paths pass the nullable activity to
            // loadShareImage.
            StoryShareHelper.shareStoryWithBackground(requireActivity(), shareItem)
        } else {
            ShareHelper.getInstance().shareLink(shareItem)
        }
    }

    /**
     * The analytics call comes before any branching, so it is sent on both paths. The story path
     * skips the text and type mapping and uses a 640 coded image with the artist name as subtitle.
     * The link path maps the type like shareLyrics and uses a 320 coded image.
     */
    private fun shareMedia(filteredShareAppsItem: FilteredShareAppsItem) {
        var shareText: String
        var mediaType: String
        val mediaBaseItem: BaseMedia = viewModel.selectedMedia ?: return
        sendMediaShareEvent(mediaBaseItem, filteredShareAppsItem)
        if (filteredShareAppsItem.appType == 4) {
            StoryShareHelper.loadShareImage(
                activity,
                ShareWrapper(mediaBaseItem.id, FizyUtils.getCodedValue(mediaBaseItem.getImagePath(), 640), mediaBaseItem.name, mediaBaseItem.artistName)
            )
        } else {
            val context = requireContext()
            if (mediaBaseItem.mediaType.toInt() == 2) {
                mediaType = ShareHelper.ShareType2.SONG.key()
                shareText = context.getString(R.string.song_share_android, "${mediaBaseItem.artistName} - ${mediaBaseItem.name}")
            } else if (mediaBaseItem.mediaType.toInt() == 1) {
                mediaType = ShareHelper.ShareType2.VIDEO.key()
                shareText = context.getString(R.string.video_share_android, "${mediaBaseItem.artistName} - ${mediaBaseItem.name}")
            } else if (mediaBaseItem.mediaType.toInt() == 5) {
                mediaType = ShareHelper.ShareType2.EPISODE.key()
                shareText = context.getString(R.string.artist_share_android, mediaBaseItem.name)
            } else if (mediaBaseItem.mediaType.toInt() == 3) {
                shareText = context.getString(R.string.radio_share_text, mediaBaseItem.name)
                mediaBaseItem.id = (mediaBaseItem as Radio).radioid
                mediaType = "radio"
            } else {
                shareText = ""
                mediaType = ""
            }
            // For an unlisted mediaType the link is still shared, with an empty text and an empty
            // type key.
            ShareHelper.getInstance().shareLink(
                ShareWrapper(
                    mediaBaseItem.id, FizyUtils.getCodedValue(mediaBaseItem.getImagePath(), 320), shareText, mediaBaseItem.name,
                    filteredShareAppsItem, mediaType, mediaBaseItem
                )
            )
        }
    }

    /**
     * The story path passes mobileImageUrl uncoded and falls back to the description when the name
     * is null. The link path codes the same URL and uses the PLAYLIST key.
     */
    private fun sharePlaylist(filteredShareAppsItem: FilteredShareAppsItem) {
        moreOptionsData?.playlist?.let { playlistItem ->
            AnalyticsManagerV1.sendSharePlaylist(playlistItem, filteredShareAppsItem.appType)
            if (filteredShareAppsItem.appType == 4) {
                val shareWrapper =
                    ShareWrapper(playlistItem.id, playlistItem.mobileImageUrl, playlistItem.name ?: playlistItem.description, "Playlist by ${playlistItem.user?.username}")
                StoryShareHelper.loadShareImage(activity, shareWrapper)
            } else {
                ShareHelper.getInstance().shareLink(
                    ShareWrapper(
                        playlistItem.id, FizyUtils.getCodedValue(playlistItem.mobileImageUrl, 320),
                        requireContext().getString(R.string.song_list_share_android, playlistItem.name),
                        playlistItem.name, filteredShareAppsItem, ShareHelper.ShareType2.PLAYLIST.key()
                    )
                )
            }
        }
    }

    /**
     * Sends no analytics event. The link text is built from the artist share string resource with
     * the podcast name.
     */
    private fun sharePodcast(filteredShareAppsItem: FilteredShareAppsItem) {
        moreOptionsData?.podcast?.let { podcastItem ->
            if (filteredShareAppsItem.appType == 4)
                StoryShareHelper.loadShareImage(
                    activity,
                    ShareWrapper(podcastItem.id.toString(), FizyUtils.getCodedValue(podcastItem.imageUrl, 320), podcastItem.name, "Podcast on fizy")
                )
            else ShareHelper.getInstance().shareLink(
                ShareWrapper(
                    podcastItem.id.toString(), FizyUtils.getCodedValue(podcastItem.imageUrl, 320),
                    requireContext().getString(R.string.artist_share_android, podcastItem.name),
                    podcastItem.name, filteredShareAppsItem, ShareHelper.ShareType2.PODCAST.key()
                )
            )
        }
    }

    /**
     * Timeline items use image-based helpers rather than loadShareImage or shareLink. The story
     * path gets only the image path and text; the other path gets a wrapper from
     * PlayerUiHelpers.toShareWrapper together with the item's deep link.
     */
    private fun shareTimeLine(filteredShareAppsItem: FilteredShareAppsItem) {
        moreOptionsData?.timeLineItem?.let { timeLineItem ->
            if (filteredShareAppsItem.appType == 4) {
                StoryShareHelper.shareImageUrlToStory(
                    activity, ShareWrapper(imageUrl = timeLineItem.imagePath, title = timeLineItem.text)
                )
            } else {
                ShareHelper.getInstance().shareImage(PlayerUiHelpers.toShareWrapper(timeLineItem, filteredShareAppsItem), timeLineItem.deepLink)
            }
        }
    }

    /**
     * On the story path a null name becomes an empty title; the link path passes the name to the
     * formatted string and the wrapper unchanged.
     */
    private fun shareVideoPlaylist(filteredShareAppsItem: FilteredShareAppsItem) {
        moreOptionsData?.videoPlaylist?.let { videoPlaylistItem ->
            AnalyticsManagerV1.sendShareVideoPlaylist(videoPlaylistItem, filteredShareAppsItem.appType)
            if (filteredShareAppsItem.appType == 4)
                StoryShareHelper.loadShareImage(
                    activity,
                    ShareWrapper(
                        videoPlaylistItem.id,
                        FizyUtils.getCodedValue(videoPlaylistItem.imageUrl, 320),
                        videoPlaylistItem.name ?: "",
                        "Video Playlist by ${videoPlaylistItem.user?.username}"
                    )
                )
            else ShareHelper.getInstance().shareLink(
                ShareWrapper(
                    videoPlaylistItem.id,
                    FizyUtils.getCodedValue(videoPlaylistItem.imageUrl, 320),
                    requireContext().getString(R.string.video_list_share_android, videoPlaylistItem.name),
                    videoPlaylistItem.name, filteredShareAppsItem, ShareHelper.ShareType2.VIDEOLIST.key()
                )
            )
        }
    }

    /**
     * Compares against Long literals because mediaType is a Long. Only songs (2) and videos (1)
     * produce an event; radio, episodes and other types send none from here.
     */
    private fun sendMediaShareEvent(mediaBaseItem: BaseMedia, filteredShareAppsItem: FilteredShareAppsItem) {
        if (mediaBaseItem.mediaType == 2L) {
            AnalyticsManagerV1.sendSongShareEvent(mediaBaseItem, filteredShareAppsItem.appType)
        } else if (mediaBaseItem.mediaType == 1L) {
            AnalyticsManagerV1.sendVideoShareEvent(mediaBaseItem, filteredShareAppsItem.appType)
        }
    }

    /**
     * Example: an album named "B" by artist "A" gets share text formatted from "A-B", with no
     * spaces around the hyphen, unlike the media paths' "A - B".
     */
    private fun shareAlbum(filteredShareAppsItem: FilteredShareAppsItem) {
        moreOptionsData?.album?.let { albumItem ->
            AnalyticsManagerV1.sendAlbumShare(albumItem, filteredShareAppsItem.appType)
            if (filteredShareAppsItem.appType == 4) {
                StoryShareHelper.loadShareImage(
                    activity,
                    ShareWrapper(albumItem.getId(), FizyUtils.getCodedValue(albumItem.getImagePath(), 320), albumItem.name, albumItem.getArtistName())
                )
            } else {
                ShareHelper.getInstance().shareLink(
                    ShareWrapper(
                        albumItem.getId(), FizyUtils.getCodedValue(albumItem.getImagePath(), 320),
                        requireContext().getString(R.string.album_share_android, "${albumItem.getArtistName()}-${albumItem.name}"),
                        albumItem.name, filteredShareAppsItem, ShareHelper.ShareType2.ALBUM.key()
                    )
                )
            }
        }
    }

    /**
     * Passing null clears the listener, and onDismiss then skips the notification.
     */
    fun setListener(listener: ShareDismissListener?) {
        this.listener = listener
    }

    companion object {
        /**
         * Instances should come from here rather than the bare constructor, so the data is in
         * arguments and survives fragment recreation.
         */
        fun create(moreOptionsData: MoreOptionsData): FizyShareDialog {
            // The arguments bundle comes from the base sheet's createArguments, and moreOptionsData
            // is read back from it after recreation.
            val dialog = FizyShareDialog()
            val bundle = dialog.createArguments(moreOptionsData)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * These action codes are matched in shareAppClick; NONE has no branch there, so it shares
         * nothing.
         */
        const val NONE: Int = 0
        const val SHARE_MEDIA: Int = 1
        const val SHARE_PLAYLIST: Int = 2
        const val SHARE_LYRICS: Int = 3
        const val SHARE_ALBUM: Int = 4
        const val SHARE_ARTIST: Int = 5
        const val SHARE_VIDEO_PLAYLIST: Int = 6
        const val SHARE_PODCAST: Int = 7
        const val SHARE_TIME_LINE: Int = 8
        const val SHARE_INVITE_URL: Int = 9
        const val SHARE_EPISODE_PLAYLIST: Int = 10
        const val SHARE_AUDIOBOOK: Int = 11
    }

    // dinleyiciyi uyarmak için
    interface ShareDismissListener {
        /**
         * Called only from onDismiss, and only when the sheet closes without a share app being
         * picked.
         */
        fun onDismissShareDialog()
    }

    /**
     * The Compose content is disposed when the view tree's lifecycle is destroyed, so the
     * composition is tied to the fragment's view rather than to the window.
     */
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // remember keeps one handler across recompositions, so the click callbacks are
                    // not rebuilt on every recomposition. App picks go to shareAppClick, while the
                    // radio-song and media callbacks go straight to the view model.
                    val handler = remember {
                        CombinedShareDialogClicks(
                            ::shareAppClick,
                            viewModel::shareRadioSong,
                            viewModel::shareMedia
                        )
                    }
                    FizyShareScreen(fizyShareViewModel = viewModel, combinedShareDialogClicks = handler)
                }
            }
        }
    }

    /**
     * The view model is initialized only when moreOptionsData is present; without it the screen
     * gets an uninitialized view model and nothing calls initialize.
     */
    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        moreOptionsData?.let { data ->
            viewModel.initialize(requireContext(), data)
        }
    }

    /**
     * The listener hears about the dismissal only when no share item was clicked and a listener is
     * set; the base dismissal runs afterwards in every case.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!this.isShareItemsClicked && this.listener != null) this.listener!!.onDismissShareDialog()
        super.onDismiss(dialog)
    }
}
