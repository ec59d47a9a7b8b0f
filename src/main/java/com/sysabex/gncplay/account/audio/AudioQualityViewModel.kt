/*
 * Holds three audio quality rows (playback, Wi-Fi playback and download) in a Compose state list
 * built from the user settings read at construction, and sends changes to the server.
 * setAudioQuality first checks a capability, then updates the row at once and calls a per-row
 * update method. That method turns the choice into "LQ" or "HQ" and builds request data from the
 * settings. launchSettingsUpdate runs these requests one after another: a success changes and
 * saves the shared settings object, and a failure resets the row from it. That settings object is
 * the confirmed state that later requests and restores read.
 */
package com.sysabex.gncplay.account.audio

import app.account.AccountHelper
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.playlists.StringResolver
import app.prefs.PreferenceStorage
import audio.settings.AudioItemType
import audio.settings.AudioQualityType
import audio.settings.AudioSettingsItem
import audio.settings.songListenQualityType
import audio.settings.songListenWifiQualityType
import audio.settings.songOfflineQualityType
import capability.CapabilityManager
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.base.user.data.UserSettings
import com.sysabex.gncplay.util.UpsellType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import login.usecase.UpdateUserSettings
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import uievent.EventViewModel
import uievent.ShowUpsell
import user.repository.UserRepository

class AudioQualityViewModel(
    sharedPrefsManager: PreferenceStorage,
    private val resourceProvider: ResourceProvider,
    val updateSettingsUseCase: UpdateUserSettings
) : EventViewModel() {

    /**
     * This is the most recently launched update. Each new update joins it first, so requests go
     * out in the order the user made them.
     */
    private var job: Job? = null
    /**
     * Rows stay in the fixed order playback, Wi-Fi playback, download, and a row may show a choice
     * the server has not yet confirmed.
     */
    val audioQualityItems = mutableStateListOf<AudioSettingsItem>()
    /**
     * Read once. The success callbacks change this same object, so storedQuality and withConfirmed
     * see every confirmed change without reading storage again.
     */
    private val userSettings: UserSettings? = sharedPrefsManager.getUserSettings()

    init {

        val playbackQuality = AudioSettingsItem(
            audioItemType = AudioItemType.PLAYBACK,
            title = resourceProvider.getString(AppResources.string.settings_player_quality),
            subtitle = resourceProvider.getString(AppResources.string.settings_player_quality_subtitle),
            audioQualityType = songListenQualityType(userSettings)
        )

        val playbackWifiQuality = AudioSettingsItem(
            audioItemType = AudioItemType.PLAYBACK_WIFI,
            title = resourceProvider.getString(AppResources.string.settings_player_wifi_quality),
            subtitle = resourceProvider.getString(AppResources.string.settings_player_wifi_quality_subtitle),
            audioQualityType = songListenWifiQualityType(userSettings)
        )

        val downloadQuality = AudioSettingsItem(
            audioItemType = AudioItemType.DOWNLOAD,
            title = resourceProvider.getString(AppResources.string.settings_download_quality),
            subtitle = resourceProvider.getString(AppResources.string.settings_download_quality_subtitle),
            audioQualityType = songOfflineQualityType(userSettings)
        )

        audioQualityItems.addAll(
            listOf(
                playbackQuality,
                playbackWifiQuality,
                downloadQuality
            )
        )

    }

    /**
     * Sends the offline quality change. The other fields are copied from the settings as they are
     * now, and withConfirmed may replace them. With no stored settings, nothing is sent.
     */
    private fun updateDownloadQuality(audioQualityType: AudioQualityType) {

        userSettings?.let { settings ->

            val songOfflineQuality = when (audioQualityType) {
                AudioQualityType.LOW -> "LQ"
                AudioQualityType.HIGH -> "HQ"
            }

            val params = UpdateUserSettings.UserSettingsData.from(settings).copy(
                songOfflineQuality = songOfflineQuality
            )

            launchSettingsUpdate(
                params = params,
                onSuccess = {
                    settings.setSongOfflineQuality(songOfflineQuality)
                    PreferenceStorage.getInstance().setUserSettings(settings)
                },
                onFailure = { restoreItem(AudioItemType.DOWNLOAD) }
            )
        }
    }

    /**
     * Same flow as updateDownloadQuality for the listen quality; a failure resets the PLAYBACK
     * row.
     */
    private fun updatePlaybackQuality(audioQualityType: AudioQualityType) {

        userSettings?.let { settings ->

            val songListenQualityValue = when (audioQualityType) {
                AudioQualityType.LOW -> "LQ"
                AudioQualityType.HIGH -> "HQ"
            }

            val params = UpdateUserSettings.UserSettingsData.from(settings).copy(
                songListenQuality = songListenQualityValue
            )

            launchSettingsUpdate(
                params = params,
                onSuccess = {
                    settings.setSongListenQuality(songListenQualityValue)
                    PreferenceStorage.getInstance().setUserSettings(settings)
                },
                onFailure = { restoreItem(AudioItemType.PLAYBACK) }
            )
        }
    }

    /**
     * Same flow for the Wi-Fi listen quality; a failure resets the PLAYBACK_WIFI row.
     */
    private fun updatePlaybackWifiQuality(audioQualityType: AudioQualityType) {

        userSettings?.let { settings ->

            val songListenWifiQualityValue = when (audioQualityType) {
                AudioQualityType.LOW -> "LQ"
                AudioQualityType.HIGH -> "HQ"
            }

            val params = UpdateUserSettings.UserSettingsData.from(settings).copy(
                songListenWifiQuality = songListenWifiQualityValue
            )

            launchSettingsUpdate(
                params = params,
                onSuccess = {
                    settings.setSongListenWifiQuality(songListenWifiQualityValue)
                    PreferenceStorage.getInstance().setUserSettings(settings)
                },
                onFailure = { restoreItem(AudioItemType.PLAYBACK_WIFI) }
            )
        }
    }

    /**
     * Callbacks run in the coroutine after the response arrives. A Success whose value is false
     * counts as a failure, the same as Result.Failure.
     */
    private fun launchSettingsUpdate(
        params: UpdateUserSettings.UserSettingsData,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // Only one update runs at a time. A newer change waits for the pending one and is then
        // sent with the settings that the earlier one confirmed.
        val previous = job
        // base and pending are captured before waiting. They record the data this request was
        // built from and which rows were still unconfirmed at that moment, including the row just
        // changed.
        val base = userSettings?.let { UpdateUserSettings.UserSettingsData.from(it) }
        val pending = audioQualityItems
            .filter { it.audioQualityType != storedQuality(it.audioItemType) }
            .map { it.audioItemType }
        job = viewModelScope.launch {
            previous?.join()
            val response = updateSettingsUseCase(
                if (base == null) params else withConfirmed(params, base, pending)
            )

            // yield checks for cancellation. If viewModelScope was cancelled while the request
            // ran, neither callback touches the rows or the stored settings.
            yield()

            if (response is Result.Success) {
                if (response.value) {
                    onSuccess()
                } else {
                    onFailure()
                }
            } else if (response is Result.Failure) {
                onFailure()
            }
        }
    }

    /**
     * Maps a row type to the quality its settings field has confirmed; any other item type gives
     * null.
     */
    private fun storedQuality(audioItemType: AudioItemType): AudioQualityType? = when (audioItemType) {
        AudioItemType.PLAYBACK -> songListenQualityType(userSettings)
        AudioItemType.PLAYBACK_WIFI -> songListenWifiQualityType(userSettings)
        AudioItemType.DOWNLOAD -> songOfflineQualityType(userSettings)
        else -> null
    }

    /**
     * Sets a row back to its confirmed quality. If no quality is known or no such row exists, the
     * list is left unchanged.
     */
    private fun restoreItem(audioItemType: AudioItemType) {
        val stored = storedQuality(audioItemType) ?: return
        val index = audioQualityItems.indexOfFirst { it.audioItemType == audioItemType }
        if (index >= 0) audioQualityItems[index] = audioQualityItems[index].copy(audioQualityType = stored)
    }

    /**
     * Keeps a value this request set itself. A value copied unchanged from base for a pending row
     * is replaced by the value confirmed now.
     */
    private fun <T> pick(pending: Boolean, sent: T, old: T, now: T): T =
        if (pending && sent == old) now else sent

    /**
     * Example: PLAYBACK, stored as LQ, is set to HQ (request 1), and DOWNLOAD is set to HQ before
     * request 1 answers. Request 2 was built with listen LQ and offline HQ, and pending holds both
     * rows. If request 1 succeeded, the settings now say listen HQ, so pick sends HQ rather than
     * undoing it. Offline HQ differs from base and is kept. If request 1 failed, listen stays LQ.
     */
    private fun withConfirmed(
        params: UpdateUserSettings.UserSettingsData,
        base: UpdateUserSettings.UserSettingsData,
        pending: List<AudioItemType>
    ): UpdateUserSettings.UserSettingsData {
        val current = UpdateUserSettings.UserSettingsData.from(userSettings ?: return params)
        return params.copy(
            songListenQuality = pick(AudioItemType.PLAYBACK in pending, params.songListenQuality, base.songListenQuality, current.songListenQuality),
            songListenWifiQuality = pick(AudioItemType.PLAYBACK_WIFI in pending, params.songListenWifiQuality, base.songListenWifiQuality, current.songListenWifiQuality),
            songOfflineQuality = pick(AudioItemType.DOWNLOAD in pending, params.songOfflineQuality, base.songOfflineQuality, current.songOfflineQuality)
        )
    }

    fun setAudioQuality(
        audioItemType: AudioItemType,
        audioQualityType: AudioQualityType
    ) {
        // Without the high sound capability no row changes; only an upsell event is sent.
        if (!CapabilityManager.instance.isHighSound) {
            sendEvent(ShowUpsell(UpsellType.GENERAL))
            return
        }

        val audioQuality = audioQualityItems.firstOrNull {
            it.audioItemType == audioItemType
        }

        // Choosing the quality a row already shows sends nothing.
        if (audioQuality?.audioQualityType == audioQualityType) {
            return
        } else {

            // The row changes before the server answers. After a failure it is set back to the
            // stored value.
            audioQuality?.let {
                val item = it.copy(
                    audioQualityType = audioQualityType
                )
                // The row is replaced by index with a copy, so the state list reports the change
                // to the UI.
                audioQualityItems[audioQualityItems.indexOf(it)] = item
            }
        }

        // Item types other than these three send nothing, though a matching row would already show
        // the new value.
        when (audioItemType) {
            AudioItemType.PLAYBACK -> updatePlaybackQuality(audioQualityType)
            AudioItemType.PLAYBACK_WIFI -> updatePlaybackWifiQuality(audioQualityType)
            AudioItemType.DOWNLOAD -> updateDownloadQuality(audioQualityType)
            else -> {}
        }
    }

    companion object Factory {

        /**
         * Gives a factory that creates this view model from a Context used to resolve strings.
         */
        fun createFactory(context: Context): ViewModelProvider.Factory {
            return ContextViewModelFactory(context)
        }

        private class ContextViewModelFactory(
            private val context: Context
        ) : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val userProvider = AccountHelper.getUserProvider()
                val userRemoteRepository = UserRepository(userProvider)
                val updateUserSettings = UpdateUserSettings(userRemoteRepository)
                return AudioQualityViewModel(
                    PreferenceStorage.getInstance()!!,
                    StringResolver(context),
                    updateUserSettings
                ) as T
            }
        }
    }
}
