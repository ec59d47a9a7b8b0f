/*
 * Builds and backs a settings screen made of two lists of switch rows, a primary list and a
 * secondary list, exposed as Compose snapshot lists so the UI redraws when a row is replaced. The
 * rows are assembled once at construction from PreferenceStorage and the capability checks. Each
 * toggle method either flips a local preference at once or sends a server update through the use
 * case and only changes the row and stored settings when the update reports success. All
 * server-backed toggles share one job, so a newer toggle cancels an older one still in flight.
 */
package com.sysabex.gncplay.view.fragment.settings

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.extensions.isPlayerOptionFiveActive
import app.playlists.StringResolver
import app.prefs.PreferenceStorage
import capability.CapabilityManager
import com.sysabex.gncplay.R
import com.sysabex.gncplay.account.AccountMenuItem
import com.sysabex.gncplay.base.user.data.UserSettings
import app.account.AccountHelper
import app.user.UserProvider
import login.usecase.UpdateUserSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import uievent.EventViewModel
import uievent.PlayerCacheEvent
import uievent.UiEvent
import user.repository.UserRepository

class SettingsViewModel(
    private val resourceProvider: ResourceProvider,
    private val userProvider: UserProvider,
    private val capabilityManager: CapabilityManager,
    private val updateUserSettingsUseCase: UpdateUserSettings,
) : EventViewModel() {

    /**
     * Shared by every server-backed toggle, so toggling download-only and then listen-only quickly
     * cancels the first request and only the second can apply.
     */
    private var loadJob: Job? = null
    /**
     * Snapshot of the stored settings taken in buildMenuItems; the toggles mutate this same object
     * on success and write it back, and when it is null they return at once.
     */
    private var userSettings: UserSettings? = null

    val primaryMenuItemsState = SnapshotStateList<AccountMenuItem>()
    val secondaryMenuItemsState = SnapshotStateList<AccountMenuItem>()

    /**
     * Staging lists filled by buildMenuItems and copied into the state lists in one addAll each;
     * later toggles change only the state lists.
     */
    private val primaryMenuItems: ArrayList<AccountMenuItem> = arrayListOf()
    private val secondaryMenuItems: ArrayList<AccountMenuItem> = arrayListOf()


    init {
        buildMenuItems()
    }


    /**
     * Success runs only when the call returns Result.Success whose value is true; a Success with
     * false and a Failure both go to onFailure.
     */
    private fun updateUserSettings(
        params: UpdateUserSettings.UserSettingsData,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // Only the latest settings update is kept running
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = updateUserSettingsUseCase(params)
            // yield() checks for cancellation, so if a newer toggle cancelled this job while the
            // use case ran, the callbacks are skipped and no stale result is applied.
            yield()
            when (result) {
                is Result.Success -> {
                    if (result.value) {
                        onSuccess()
                    } else {
                        onFailure()
                    }
                }
                is Result.Failure -> {
                    onFailure()
                }
            }
        }
    }

    /**
     * Replaces the row with a copy instead of mutating it, so the snapshot list sees a change; an
     * id that matches no row, including null, leaves the list untouched.
     */
    private fun setSecondaryItemChecked(id: String?, checked: Boolean) {
        val index = secondaryMenuItemsState.indexOfFirst { it.id == id }
        if (index != -1) {
            val item = secondaryMenuItemsState[index]
            secondaryMenuItemsState[index] = item.copy(
                switchStatus = checked
            )
        }
    }

    /**
     * Which rows exist depends on state at construction: the Wi-Fi row needs offline capability
     * and stored settings, the cache row needs isPlayerOptionFiveActive, the data saver row is
     * always added, and both secondary rows need stored settings.
     */
    private fun buildMenuItems() {
        val color = R.color.fizyBlackSecondaryTextColor
        val userSettings = PreferenceStorage.getInstance().getUserSettings()
        this.userSettings = userSettings
        if (capabilityManager.isOfflineAvailable() && userSettings != null) {
            primaryMenuItems.add(
                AccountMenuItem(
                    id = "wifiOnlyOffline",
                    title = resourceProvider.getString(R.string.get_offline_at_wifi),
                    subTitle = resourceProvider.getString(R.string.wifi_offline_explain2),
                    type = 5,
                    subTitleColor = color,
                    switchStatus = userSettings.songOfflineForOnlyWifi
                )
            )
        }

        if (isPlayerOptionFiveActive()) {
            // The switch shows on only when the preference is on and the cache capability is
            // available, so an enabled preference on a device without cache shows as off.
            val checked =
                PreferenceStorage.getInstance().isCachePlayerEnabled && capabilityManager.isCacheAvailable
            primaryMenuItems.add(
                AccountMenuItem(
                    id = "playerCache",
                    title = resourceProvider.getString(R.string.media_cache_settings),
                    subTitle = resourceProvider.getString(R.string.media_cache_settings_explain),
                    type = 5,
                    subTitleColor = color,
                    switchStatus = checked
                )
            )
        }

        primaryMenuItems.add(
            AccountMenuItem(
                id = "dataSaver",
                title = resourceProvider.getString(R.string.smart_data_consumption2),
                subTitle = resourceProvider.getString(R.string.data_saver_settings_explain2),
                type = 5,
                subTitleColor = color,
                switchStatus = PreferenceStorage.getInstance().isAccountDataSaverEnabled
            )
        )


        // Without stored settings the secondary list stays empty, matching the early return in the
        // two episode toggles.
        if (userSettings != null) {
            secondaryMenuItems.add(
                AccountMenuItem(
                    id = "downloadOnlySoundId",
                    title = resourceProvider.getString(R.string.download_sound_videocast),
                    subTitle = resourceProvider.getString(R.string.download_sound_desc_videocast),
                    type = 5,
                    subTitleColor = color,
                    switchStatus = userSettings.episodeOnlySoundDownload
                )
            )
            secondaryMenuItems.add(
                AccountMenuItem(
                    id = "listenOnlySoundId",
                    title = resourceProvider.getString(R.string.listen_sound_videocast),
                    subTitle = resourceProvider.getString(R.string.listen_sound_desc_videocast),
                    type = 5,
                    subTitleColor = color,
                    switchStatus = userSettings.episodeOnlySoundListen
                )
            )
        }

        primaryMenuItemsState.addAll(primaryMenuItems)
        secondaryMenuItemsState.addAll(secondaryMenuItems)
    }


    /**
     * Local-only toggle: the preference and row change at once with no server call, passing the
     * value held in currentTime to the storage setter.
     */
    fun togglePlayerCache() {
        val currentTime = userProvider.currentUserId()
        val isPlayerCacheEnabled = PreferenceStorage.getInstance().isCachePlayerEnabled
        PreferenceStorage.getInstance().setCachePlayerEnabled(!isPlayerCacheEnabled, currentTime)
        setPrimaryItemChecked("playerCache", !isPlayerCacheEnabled)

        // isPlayerCacheEnabled holds the old value, so PlayerCacheEvent is sent only when the
        // cache is being turned off.
        if (isPlayerCacheEnabled) {
            sendEvent(PlayerCacheEvent)
        }
    }

    /**
     * The id is passed through to find the secondary row; the request is built from the current
     * settings with only this flag inverted, e.g. false becomes true, and the local object changes
     * only after success.
     */
    fun toggleDownloadOnlySound(id: String?) {
        val userSettings = userSettings ?: return
        val isDownloadOnlySound = userSettings.episodeOnlySoundDownload
        updateUserSettings(
            UpdateUserSettings.UserSettingsData.from(userSettings).copy(
                episodeOnlySoundDownload = !isDownloadOnlySound
            ),
            onSuccess = {
                userSettings.episodeOnlySoundDownload = !isDownloadOnlySound
                setSecondaryItemChecked(id, !isDownloadOnlySound)
                PreferenceStorage.getInstance().setUserSettings(userSettings)
            },
            onFailure = {}
        )
    }

    fun toggleListenOnlySound(id: String?) {
        val userSettings = userSettings ?: return
        val isListenOnlySound = userSettings.episodeOnlySoundListen
        updateUserSettings(
            UpdateUserSettings.UserSettingsData.from(userSettings).copy(
                episodeOnlySoundListen = !isListenOnlySound
            ),
            onSuccess = {
                userSettings.episodeOnlySoundListen = !isListenOnlySound
                setSecondaryItemChecked(id, !isListenOnlySound)
                PreferenceStorage.getInstance().setUserSettings(userSettings)
            },
            onFailure = {}
        )
    }


    /**
     * Same flow as the episode toggles, but on success also sends a banner whose texts depend on
     * the new value.
     */
    fun toggleWifiOnlyOffline() {
        val userSettings = userSettings ?: return
        val isSongOfflineForOnlyWifi = userSettings.songOfflineForOnlyWifi
        updateUserSettings(
            UpdateUserSettings.UserSettingsData.from(userSettings).copy(
                songOfflineForOnlyWifi = !isSongOfflineForOnlyWifi
            ),
            onSuccess = {
                userSettings.songOfflineForOnlyWifi = !isSongOfflineForOnlyWifi
                setPrimaryItemChecked("wifiOnlyOffline", !isSongOfflineForOnlyWifi)

                val title: String
                val message: String
                if (userSettings.songOfflineForOnlyWifi) {
                    title = resourceProvider.getString(R.string.only_wifi_message)
                    message = resourceProvider.getString(R.string.only_wifi_title)
                } else {
                    title = resourceProvider.getString(R.string.not_only_wifi_message)
                    message =
                        resourceProvider.getString(R.string.all_network_status_warning_title)
                }
                sendEvent(UiEvent.Banner(message, title))
                PreferenceStorage.getInstance().setUserSettings(userSettings)
            },
            onFailure = {}
        )
    }

    /**
     * Local-only toggle like togglePlayerCache: the stored flag is inverted, e.g. true becomes
     * false, and the row shows the new value immediately.
     */
    fun toggleDataSaver() {
        val currentTime = userProvider.currentUserId()
        val isAccountDataSaverEnabled = PreferenceStorage.getInstance().isAccountDataSaverEnabled
        PreferenceStorage.getInstance().setAccountDataSaverEnabled(
            !isAccountDataSaverEnabled,
            currentTime
        )
        setPrimaryItemChecked("dataSaver", !isAccountDataSaverEnabled)
    }


    /**
     * Public, unlike the secondary version, so callers can set a primary row's switch directly; an
     * unknown id is a no-op.
     */
    fun setPrimaryItemChecked(id: String, checked: Boolean) {
        val index = primaryMenuItemsState.indexOfFirst { it.id == id }
        if (index != -1) {
            val item = primaryMenuItemsState[index]
            primaryMenuItemsState[index] = item.copy(
                switchStatus = checked
            )
        }
    }

    companion object {
        /**
         * Builds the view model with fresh resolvers and the shared user provider and capability
         * manager, whatever modelClass is requested.
         */
        fun createFactory(context: Context): ViewModelProvider.Factory {
            val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The user provider is fetched twice, once for the view model and once for the
                    // repository behind the use case.
                    return SettingsViewModel(
                        StringResolver(context),
                        AccountHelper.getUserProvider(),
                        CapabilityManager.instance,
                        UpdateUserSettings(
                            UserRepository(
                                AccountHelper.getUserProvider()
                            )
                        )
                    ) as T
                }
            }
            return factory
        }
    }
}
