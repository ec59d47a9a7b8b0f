/*
 * Drives the share dialog. initialize takes the options for one share and sets the header state
 * and the media to share from its action code. It then loads the share target apps for that
 * action. uiState starts at Loading and moves to Idle while the user must still choose between the
 * song and the radio song, or to Content once the header is settled. shareRadioSong and shareMedia
 * settle that choice. shareItems starts empty and is filled by a coroutine in viewModelScope.
 */
package share

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.playlists.StringResolver
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FilteredShareAppsProvider
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.FilteredShareAppsItem
import com.sysabex.model.base.BaseMedia
import com.sysabex.gncplay.util.ResourceProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uievent.EventViewModel

class ShareDialogViewModel(
    private val filteredShareAppsProvider: FilteredShareAppsProvider,
    private val resourceProvider: ResourceProvider
) : EventViewModel() {

    companion object {
        fun provideFactory(
            context: Context,
        ): ViewModelProvider.Factory = ShareDialogViewModelFactoryImpl(
            context,
        )

        private class ShareDialogViewModelFactoryImpl(
            private val context: Context,
        ) : ViewModelProvider.Factory {
            // modelClass is ignored and the result is cast unchecked, so this factory only yields
            // a ShareDialogViewModel. Its dependencies come from FilteredShareAppsProvider.get()
            // and a StringResolver over the given context.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ShareDialogViewModel(
                    filteredShareAppsProvider = FilteredShareAppsProvider.get(),
                    resourceProvider = StringResolver(context),
                ) as T
            }
        }
    }

    private var moreOptionsData: MoreOptionsData? = null

    var selectedMedia: BaseMedia? = null
        private set

    private val _uiState = MutableStateFlow<HeaderState>(HeaderState.Loading)
    val uiState: StateFlow<HeaderState> = _uiState

    private val _shareItems = MutableStateFlow<List<FilteredShareAppsItem>>(ArrayList())
    val shareItems: StateFlow<List<FilteredShareAppsItem>> = _shareItems

    private fun startObservingShareItems(context: Context) {
        viewModelScope.launch {

            // Falls back to 0 when no options were set, which lands in the full list. initialize
            // stores the options before calling here.
            val action = moreOptionsData?.action ?: 0

            // Time line and lyrics shares get the minimal list, invite URLs the list without
            // Instagram story, and any other action the full list.
            val items = when {
                action == FizyShareDialog.SHARE_TIME_LINE || action == FizyShareDialog.SHARE_LYRICS -> {
                    filteredShareAppsProvider.getMinimalShareItems(context)
                }
                action == FizyShareDialog.SHARE_INVITE_URL -> {
                    filteredShareAppsProvider.getShareItemsWithoutInstagramStory(context)
                }
                else -> {
                    filteredShareAppsProvider.getAllShareItems(context)
                }
            }

            _shareItems.emit(items)
        }
    }

    fun initialize(context: Context, data: MoreOptionsData) {
        moreOptionsData = data
        // Action 1 with both media and radioSong waits in Idle for a choice, and with either one
        // missing it shares media, which may be null. Actions 2 and 3 show the default header, and
        // 3 also selects media. Action 9 builds a header from shareUrlItem, with the premium image
        // and empty texts as fallbacks.
        when (moreOptionsData!!.action) {
            1 -> {
                val hasSong = moreOptionsData!!.media != null
                val hasSelection = moreOptionsData!!.radioSong != null
                if (hasSong && hasSelection) {
                    _uiState.tryEmit(HeaderState.Idle)
                } else {
                    selectedMedia = moreOptionsData!!.media
                    _uiState.tryEmit(HeaderState.Content())
                }
            }
            2 -> {
                _uiState.tryEmit(HeaderState.Content())
            }
            3 -> {
                selectedMedia = moreOptionsData!!.media
                _uiState.tryEmit(HeaderState.Content())
            }
            9 -> {

                val headerItem = HeaderItem.ShareHeaderItem(
                    heroImageResource = moreOptionsData!!.shareUrlItem?.shareHeroIcon
                        ?: R.drawable.share_premium_header,
                    heroTitle = moreOptionsData!!.shareUrlItem?.shareHeroTitleText ?: "",
                    heroSubtitle = moreOptionsData!!.shareUrlItem?.shareHeroSubtitleText ?: ""
                )
                _uiState.tryEmit(HeaderState.Content(headerItem))
            }
            else -> {
                _uiState.tryEmit(HeaderState.Content())
            }
        }
        // Started last so the action is already stored when the coroutine reads it. Each call
        // launches a new load.
        startObservingShareItems(context)
    }

    /**
     * Both choice methods leave selectedMedia null when initialize has not run or the chosen field
     * is null.
     */
    fun shareRadioSong() {
        selectedMedia = moreOptionsData?.radioSong
        _uiState.tryEmit(HeaderState.Content())
    }

    fun shareMedia() {
        selectedMedia = moreOptionsData?.media
        _uiState.tryEmit(HeaderState.Content())
    }
}
