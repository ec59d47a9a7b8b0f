/*
 * Builds the rows of a Compose playback settings screen and applies the user's changes to stored
 * preferences, car mode registration and server-side user settings. The constructor fills the
 * observable items list once, based on feature checks. After that, each change replaces one entry
 * with a copy carrying the new checked state or progress, so observers see a new element at the
 * same index. Switch taps arrive through onItemToggled by row id, and slider moves arrive through
 * setCrossFadeDuration. The explicit-content switch is sent through the update use case in a
 * coroutine and changes local state only when the server reports success.
 */
package com.sysabex.gncplay.account.playback

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.sp
import login.usecase.UpdateUserSettings
import app.audiobook2.AudioEffectController
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.playbacksettings.PlaybackSettingsSingletons.explicitIconLambda
import app.extensions.AppConditions
import app.extensions.getExplicitSettingsTexts
import app.extensions.isPlayerOptionFourActive
import app.extensions.isPlayerOptionOneActive
import app.extensions.isPlayerOptionTwoActive
import app.playlists.StringResolver
import app.prefs.PreferenceStorage
import app.user.UserSettingsStore
import app.user.UserProvider
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.BluetoothPermissionHelper
import com.sysabex.gncplay.util.CarModeManager
import user.repository.UserRepository
import com.sysabex.gncplay.util.ResourceProvider
import app.usecase.Result
import uievent.EventViewModel
import uievent.ChangeExplicitPrefState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.math.ceil

class PlaybackSettingsViewModel(
    val resourceProvider: ResourceProvider,
    val sharedPrefsManager: PreferenceStorage,
    val userProvider: UserProvider,
    val updateUserSettingsUseCase: UpdateUserSettings,
    val carModeManager: CarModeManager,
    val explicitSettingsProvider: UserSettingsStore,
    private val equalizer: AudioEffectController,
    private val bluetoothPermissionManager: BluetoothPermissionHelper,
) : EventViewModel() {
    /**
     * Holds the latest settings update coroutine; updateSettings cancels it before launching a new
     * one, so only the newest request applies its result.
     */
    private var updateJob: Job? = null

    /**
     * Snapshot state list read by the UI; rows are found by their id strings, and the order is
     * crossfade, equalizer, explicit content, then car mode, each present only if its check
     * passed.
     */
    val items = mutableStateListOf<SettingsItem>()

    init {
        buildItems()
    }

    /**
     * Fills a local list first and then replaces the whole contents of items, so calling it again
     * would not duplicate rows.
     */
    private fun buildItems() {
        val localItems = mutableListOf<SettingsItem>()
        if (isPlayerOptionTwoActive()) {
            localItems.add(
                SettingsItem.CrossFadeItem(
                    id = "cross_fade_playback_settings_item_id",
                    title = resourceProvider.getString(R.string.crossfade_settings),
                    subtitle = resourceProvider.getString(R.string.crossfade_settings_footer_text2),
                    isChecked = sharedPrefsManager.isCrossfadeEnabled(),
                    progress = sharedPrefsManager.getCrossfadeValue().toFloat(),
                    maxValue = 12f
                ),
            )
        }
        // The equalizer row is a plain clickable row; onItemToggled has no case for its id, so
        // taps on it are not handled here.
        if (equalizer.isPanelAvailable) {
            localItems.add(
                SettingsItem.ClickableItem(
                    id = "equalizer_playback_settings_item_id",
                    title = resourceProvider.getString(R.string.sound_settings_equalizer),
                    subtitle = resourceProvider.getString(R.string.sound_settings_equalizer_text2)
                ),
            )
        }
        if (isPlayerOptionFourActive()) {
            val explicitSettingsTexts = getExplicitSettingsTexts()
            // The explicit-content row is added only when subTitle1 is non-empty, and that text
            // becomes the row title.
            if (explicitSettingsTexts.subTitle1.isNotEmpty()) {
                val title = explicitSettingsTexts.subTitle1
                val annotatedSubTitle = androidx.compose.ui.text.buildAnnotatedString {
                    // When both title and subTitle2 are empty the annotated subtitle stays empty;
                    // otherwise it reads title, the inline "explicitIcon" placeholder with
                    // alternate text "[S]", then subTitle2.
                    if (explicitSettingsTexts.title.isNotEmpty() || explicitSettingsTexts.subTitle2.isNotEmpty()) {
                        append(explicitSettingsTexts.title)
                        appendInlineContent("explicitIcon", "[S]")
                        append(explicitSettingsTexts.subTitle2)
                    }
                }
                // Placeholder of 1.sp by 1.sp, vertically centred, drawn by explicitIconLambda; it
                // is found through the map key "explicitIcon", which must equal the id passed to
                // appendInlineContent.
                val explicitIcon = InlineTextContent(
                    Placeholder(
                        1.sp,
                        1.sp,
                        PlaceholderVerticalAlign.Center
                    ),
                    explicitIconLambda
                )
                val subTitle = mapOf(
                    "explicitIcon" to explicitIcon
                )
                val isChecked = explicitSettingsProvider.isHideExplicitContent()
                localItems.add(
                    SettingsItem.SwitchItem(
                        id = "hide_explicit_content_item_id",
                        title = title,
                        annotatedSubtitle = annotatedSubTitle,
                        inlineContent = subTitle,
                        isChecked = isChecked
                    )
                )
            }
        }
        if (isPlayerOptionOneActive()) {
            localItems.add(
                SettingsItem.SwitchItem(
                    id = "car_mode_playback_settings_item_id",
                    title = resourceProvider.getString(R.string.car_mode_settings2),
                    subtitle = resourceProvider.getString(R.string.car_mode_settings_footer_text2),
                    isChecked = AppConditions.isBoostEnabled()
                )
            )
        }
        items.clear()
        items.addAll(localItems)

    }

    /**
     * With Bluetooth permission this flips the stored flag and the row. If a context is available
     * it also registers or unregisters car mode; with a null context only the preference and the
     * row change.
     */
    private fun toggleCarMode() {
        if (bluetoothPermissionManager.hasBluetoothPermission()) {
            val isEnabled = sharedPrefsManager.isCarModeEnabled
            sharedPrefsManager.setCarModeEnabled(!isEnabled, userProvider.getSettingsUserId())
            setItemChecked("car_mode_playback_settings_item_id", !isEnabled)
            resourceProvider.getContext()?.let {
                // isEnabled is the value before the flip, so true means car mode is being switched
                // off and must be unregistered.
                if (isEnabled)
                    carModeManager.unregister(it)
                else {
                    carModeManager.register(it)
                }
            }
        } else {
            // Without the permission car mode can only be switched on, once it is granted
            bluetoothPermissionManager.requestBluetoothPermission {
                sharedPrefsManager.setCarModeEnabled(
                    true,
                    userProvider.getSettingsUserId()
                )
                setItemChecked(
                    "car_mode_playback_settings_item_id",
                    true
                )
                resourceProvider.getContext()?.let {
                    carModeManager.register(it)
                }
            }

        }
    }

    /**
     * Does nothing when the crossfade row is absent; otherwise it flips the row and stores the new
     * flag under the settings user id.
     */
    private fun toggleCrossFade() {
        val item = items.firstOrNull { it.id == "cross_fade_playback_settings_item_id" } as? SettingsItem.CrossFadeItem
        item?.let {
            val updated = it.copy(isChecked = !it.isChecked)
            items[items.indexOf(it)] = updated
            sharedPrefsManager.setCrossfadeEnabled(updated.isChecked, userProvider.getSettingsUserId())
        }
    }

    private fun updateSettings(
        params: UpdateUserSettings.UserSettingsData,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // Cancelling first means quick repeated taps leave only the last launched request able to
        // run its callbacks.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            val result = updateUserSettingsUseCase(params)
            // Gives a cancellation issued while the use case was running a chance to stop this
            // coroutine before either callback runs.
            yield()
            when (result) {
                is Result.Success -> {
                    // A success whose data is false is handled the same way as a failure.
                    if (result.data) onSuccess() else onFailure()
                }

                is Result.Failure -> {
                    onFailure()
                }
            }
        }
    }

    /**
     * Only SwitchItem rows are updated; ids that are missing or belong to other row types fail the
     * cast and are ignored.
     */
    private fun setItemChecked(id: String, checked: Boolean) {
        val item = items.firstOrNull { it.id == id } as? SettingsItem.SwitchItem
        item?.let {
            val updated = it.copy(isChecked = checked)
            items[items.indexOf(it)] = updated
        }
    }

    /**
     * Example: on an unchecked row, a duration of 3.4 stores enabled = true, sets progress 3.4 and
     * stores the value ceil(3.4) = 4. A duration of 0 ends unchecked with enabled = false and
     * value 0, even if the first branch set it to true just before.
     */
    fun setCrossFadeDuration(duration: Float) {
        val item = items.firstOrNull { it.id == "cross_fade_playback_settings_item_id" } as? SettingsItem.CrossFadeItem
            ?: return
        var updated = item.copy(progress = duration)
        // Moving the slider switches crossfade on; a zero duration switches it off
        if (!updated.isChecked) {
            sharedPrefsManager.setCrossfadeEnabled(true, userProvider.getSettingsUserId())
            updated = updated.copy(isChecked = true)
        }
        if (duration == 0f) {
            sharedPrefsManager.setCrossfadeEnabled(false, userProvider.getSettingsUserId())
            updated = updated.copy(isChecked = false)
        }
        items[items.indexOf(item)] = updated
        sharedPrefsManager.setCrossfadeValue(ceil(duration).toInt(), userProvider.getSettingsUserId())
    }

    /**
     * Ids not listed here do nothing.
     */
    fun onItemToggled(id: String) {
        when (id) {
            "car_mode_playback_settings_item_id" -> toggleCarMode()
            "hide_explicit_content_item_id" -> toggleExplicitContent(id)
            "cross_fade_playback_settings_item_id" -> toggleCrossFade()
        }
    }

    /**
     * Does nothing when no user settings are stored. On failure the empty callback leaves the row,
     * store and preferences unchanged, so the switch stays in its old state.
     */
    fun toggleExplicitContent(id: String) {
        val settings = sharedPrefsManager.getUserSettings()
        settings?.let {
            val newValue = !it.hideExplicitContent
            val params = UpdateUserSettings.UserSettingsData.from(it).copy(hideExplicitContent = newValue)
            updateSettings(params, {
                // Changes the same settings object read above and then saves it back, so the
                // stored copy matches what the server accepted.
                it.hideExplicitContent = newValue
                setItemChecked(id, newValue)
                explicitSettingsProvider.setHideExplicitContent(newValue)
                sharedPrefsManager.setUserSettings(it)
                // Sent only after all local stores hold the new value, so listeners reading them
                // see the update.
                sendEvent(ChangeExplicitPrefState)
                AnalyticsManagerV1.sendExplicitSettingEvent(newValue)
            }, { })
        }
    }

    /**
     * Releases the resource provider before the base class clears the view model.
     */
    override fun onCleared() {
        resourceProvider.release()
        super.onCleared()
    }

    companion object {
        /**
         * The returned factory does not inspect modelClass; it always builds a
         * PlaybackSettingsViewModel and casts it to T.
         */
        fun createFactory(context: Context): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val userProvider = ServiceLocator.provideUserProvider()
                    // Each created view model gets its own repository and update use case, built
                    // on the user provider from ServiceLocator.
                    val repo = UserRepository(userProvider)
                    return PlaybackSettingsViewModel(
                        resourceProvider = StringResolver(context),
                        sharedPrefsManager = ServiceLocator.provideAppSettings(),
                        userProvider = userProvider,
                        updateUserSettingsUseCase = UpdateUserSettings(repo),
                        carModeManager = ServiceLocator.provideSyncManager(),
                        explicitSettingsProvider = ServiceLocator.provideRemoteConfig(),
                        equalizer = ServiceLocator.provideShortcutHelper(),
                        bluetoothPermissionManager = ServiceLocator.provideConnectivityHelper()
                    ) as T
                }
            }
        }

    }
}
