/*
 * Turns a sheet's MoreOptionsData into two lists of display items, rows and bottom tiles, and sets
 * the premium-header flag, all as read-only StateFlows for the sheet's screen. MoreOptionsDialog
 * calls initialize when its view is created. menuItem maps each option id to a title and an icon,
 * picking the wording of the toggles from the data's state. All three values start empty or false
 * until initialize runs.
 */
package app.moreoptions

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ui.moreoptions.ViewMode
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.AudioBookListeningStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of [MoreOptionsDialog]: the rows ([listMenuItems]) and bottom tiles ([bottomMenuItems]) made
 * from the options its builder added, in their order, and whether the "go premium" header shows.
 */
class MoreOptionsViewModel : ViewModel() {

    /**
     * Written only by initialize. Readers see the read-only view below.
     */
    private val mutableListMenuItems = MutableStateFlow<List<FizyMoreOptionsMenuItem>>(emptyList())
    val listMenuItems: StateFlow<List<FizyMoreOptionsMenuItem>> = mutableListMenuItems.asStateFlow()

    private val mutableBottomMenuItems = MutableStateFlow<List<FizyMoreOptionsMenuItem>>(emptyList())
    val bottomMenuItems: StateFlow<List<FizyMoreOptionsMenuItem>> = mutableBottomMenuItems.asStateFlow()

    /**
     * True while offline listening is not in the user's package (no premium): the sheet then shows
     * the "listen without ads / go premium" header (FizyMoreOptionsScreen's showPremiumHeader).
     */
    private val mutableOfflineEnabled = MutableStateFlow(false)
    val offlineEnabled: StateFlow<Boolean> = mutableOfflineEnabled.asStateFlow()

    /**
     * Replaces both lists rather than appending, so calling it again with the same data gives the
     * same rows. The premium flag is read once here and not updated afterwards.
     */
    fun initialize(context: Context, data: MoreOptionsData) {
        val list = ArrayList<FizyMoreOptionsMenuItem>()
        val bottom = ArrayList<FizyMoreOptionsMenuItem>()
        data.optionActionMenuList.forEach { option ->
            val item = menuItem(context, option.actionMenu, data) ?: return@forEach
            // Any mode other than BOTTOM becomes a row.
            if (option.type == ViewMode.BOTTOM) bottom.add(item) else list.add(item)
        }
        mutableListMenuItems.value = list
        mutableBottomMenuItems.value = bottom
        // Inverted: the flag is true when offline listening is not available.
        mutableOfflineEnabled.value = !CapabilityManager.instance.isOfflineAvailable()
    }

    private fun menuItem(context: Context, action: Int, data: MoreOptionsData): FizyMoreOptionsMenuItem? {
        // Each branch yields a title-to-icon pair that is destructured here. The else branch
        // leaves the function with null.
        val (titleRes, iconRes) = when (action) {
            MoreOptionsDialog.ADD_TO_QUEUE -> R.string.option_add_to_queue to R.drawable.ic_options_add_next
            MoreOptionsDialog.ADD_TO_THIS_LIST -> R.string.more_options_add_to_this_list_ to R.drawable.ic_more_options_add
            // The toggle shows the opposite of the list's current state. Example: isPublic true
            // offers "make private".
            MoreOptionsDialog.PUBLISH ->
                if (data.isPublic) R.string.more_options_make_private_ to R.drawable.ic_options_non_public
                else R.string.more_options_make_public_ to R.drawable.ic_options_public
            MoreOptionsDialog.DELETE_LIST -> R.string.more_options_delete_list_ to R.drawable.ic_options_delete
            MoreOptionsDialog.SHARE_MEDIA, MoreOptionsDialog.SHARE_PLAYLIST, MoreOptionsDialog.SHARE_ARTIST,
            MoreOptionsDialog.SHARE_VIDEO_PLAYLIST, MoreOptionsDialog.SHARE_AUDIOBOOK ->
                R.string.more_options_share_ to R.drawable.icon_player_share
            MoreOptionsDialog.GO_TO_ALBUM -> R.string.go_to_album to R.drawable.ic_options_goto_album
            MoreOptionsDialog.SONG_RADIO -> R.string.more_option_go_to_song_radio_ to R.drawable.ic_options_goto_song_radio
            MoreOptionsDialog.GO_TO_ARTIST -> R.string.option_go_to_artist to R.drawable.ic_options_goto_artist
            MoreOptionsDialog.ADD_TO_LIST -> R.string.more_option_add_to_list_ to R.drawable.icon_player_add_list
            MoreOptionsDialog.ADD_LIST_TO_LIST -> R.string.more_option_add_list_to_list_ to R.drawable.ic_options_add_media_list_to_media_list
            MoreOptionsDialog.REMOVE_FROM_LIST -> R.string.more_option_remove_from_list to R.drawable.ic_options_remove_media_from_playlist
            // A hidden media offers "show" and any other media offers "hide". A null media counts
            // as not hidden.
            MoreOptionsDialog.HIDE ->
                if (data.media?.isHidden == true) R.string.option_show_song to R.drawable.ic_options_unhide_media
                else R.string.option_hide_song to R.drawable.ic_options_hide_media
            MoreOptionsDialog.PLAY_NEXT -> R.string.more_option_play_next to R.drawable.icon_player_next
            MoreOptionsDialog.EDIT_LIST -> R.string.more_options_edit to R.drawable.ic_options_edit
            MoreOptionsDialog.ARTIST_BIO -> R.string.option_artist_bio to R.drawable.ic_options_artist_bio
            MoreOptionsDialog.ARTIST_RADIO -> R.string.artist_radio to R.drawable.ic_options_artist_radio
            MoreOptionsDialog.GO_TO_PODCAST -> R.string.go_to_podcast_content to R.drawable.ic_options_go_to_podcast
            MoreOptionsDialog.ADD_TO_MY_EPISODES -> R.string.more_option_add_to_my_list to R.drawable.ic_more_options_add
            MoreOptionsDialog.FOLLOW_LIST, MoreOptionsDialog.FOLLOW_ARTIST -> R.string.more_option_follow to R.drawable.ic_more_options_add
            MoreOptionsDialog.UNFOLLOW_LIST, MoreOptionsDialog.UNFOLLOW_ARTIST -> R.string.more_option_unfollow to R.drawable.ic_more_options_check
            MoreOptionsDialog.LIKE -> R.string.more_option_add_to_albums to R.drawable.ic_more_options_add
            MoreOptionsDialog.UNLIKE -> R.string.more_option_remove_from_albums_ to R.drawable.ic_more_options_check
            MoreOptionsDialog.LIKE_PODCAST -> R.string.more_option_add_to_podcast to R.drawable.ic_more_options_add
            MoreOptionsDialog.UNLIKE_PODCAST -> R.string.more_option_remove_from_podcast to R.drawable.ic_more_options_check
            MoreOptionsDialog.DOWNLOAD -> R.string.more_option_download_ to R.drawable.ic_options_offline
            MoreOptionsDialog.REMOVE_DOWNLOAD -> R.string.more_option_remove_download_ to R.drawable.ic_options_remove_offline
            // Shares the remove-from-list title with REMOVE_FROM_LIST and differs only in its
            // icon.
            MoreOptionsDialog.SELECT_ITEMS -> R.string.more_option_remove_from_list to R.drawable.ic_options_remove_item_from_list
            MoreOptionsDialog.ORGANIZE_LIST -> R.string.option_organize_list to R.drawable.ic_options_edit
            MoreOptionsDialog.MARK_COMPLETED -> {
                val audioBook = data.audiobook
                when {
                    audioBook == null -> R.string.more_option_download_ to R.drawable.ic_options_offline
                    // A completed audiobook offers "uncompleted" with the check icon. Any other
                    // status offers "completed".
                    audioBook.listeningStatus() == AudioBookListeningStatus.MARKED_COMPLETED ->
                        R.string.audio_book_mark_as_uncompleted to R.drawable.ic_more_options_check
                    else -> R.string.audio_book_mark_as_completed to R.drawable.ic_more_options_tick
                }
            }
            else -> return null
        }
        // Only GO_TO_ARTIST falls back to the first artist of the list. Every other row carries
        // data.artist, which may be null.
        val artist = if (action == MoreOptionsDialog.GO_TO_ARTIST) data.artist ?: data.artistList.firstOrNull() else data.artist
        // The title is resolved now through the context, so the item holds plain text. No row gets
        // the gradient border.
        return FizyMoreOptionsMenuItem(
            action = action,
            title = context.getString(titleRes),
            resId = iconRes,
            menuData = MenuData(artist),
            enableGradientBorder = false
        )
    }
}
