package com.sysabex.gncplay.view.fragment.discovery.moods

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.account.AccountHelper
import app.compose.toolbar.moodItems
import app.media2.MoodAvailabilityUseCase
import app.playlists.awaitApiResponse
import app.repository.MoodRepositoryImpl
import com.sysabex.api.getData
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.model.Mood
import com.sysabex.model.Playlist
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.util.ServerUtils
import discovery.compose.FizySectionItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The moods section of the old home: the moods of the menu's moods code (loaded once when the view model is made),
 * a mood's list (one of the lists the server gives for the mood, at random), and the mood meter: offered when the
 * server approves it for the user and the camera is given, else the screen goes back to the main screen.
 */
class MoodsViewModel(
    private val service: RetrofitInterface,
    private val moodAvailabilityUseCase: MoodAvailabilityUseCase,
    private val permissionRequester: PermissionRequester
) : ViewModel() {

    private val mutableItems = MutableStateFlow<List<FizySectionItem<*>>>(emptyList())
    val items: StateFlow<List<FizySectionItem<*>>> = mutableItems

    private val mutableEvents = MutableSharedFlow<MoodsEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<MoodsEvent> = mutableEvents

    init {
        val code = RetrofitAPI.getInstance().menu?.discover?.allContainers?.fizyMoods
            ?.multiLangValues?.getLocalizedValue(ServerUtils.getSystemLanguage())
        if (!code.isNullOrEmpty()) {
            viewModelScope.launch {
                service.getMoods(code).awaitApiResponse().getData()?.result?.moods?.let {
                    mutableItems.value = moodItems(it)
                }
            }
        }
    }

    /** Hands [onPlaylist] one of the mood's lists; nothing when the server gives none. */
    fun loadPlaylist(mood: Mood, onPlaylist: (Playlist) -> Unit) {
        viewModelScope.launch {
            val lists = service.getMoodList(mood.holder).awaitApiResponse().getData()?.result
            if (!lists.isNullOrEmpty()) onPlaylist(lists.random())
        }
    }

    fun openMoodMeter() {
        viewModelScope.launch {
            if (moodAvailabilityUseCase(Unit).getData() == true) {
                permissionRequester.runWithPermission { mutableEvents.tryEmit(MoodsEvent.ShowMoodMeterDialog) }
            } else {
                mutableEvents.emit(MoodsEvent.OpenMain)
            }
        }
    }

    companion object {
        fun provideFactory(permissionRequester: PermissionRequester): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = MoodsViewModel(
                    RetrofitAPI.getInstance().service,
                    MoodAvailabilityUseCase(MoodRepositoryImpl(AccountHelper.getUserProvider())),
                    permissionRequester
                ) as T
            }
    }
}
