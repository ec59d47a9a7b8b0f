/*
 * Carries seven playback and download settings to the repository's saveUserSettings and returns
 * its Boolean result. UserSettingsData holds the values, and its from function fills them from a
 * UserSettings, so a stored settings object can be turned into params in one call.
 */
package login.usecase

import com.sysabex.gncplay.base.user.data.UserSettings
import app.usecase.UseCase
import user.repository.UserRepository

class UpdateUserSettings(
    private val loginRepository: UserRepository
) : UseCase<UpdateUserSettings.UserSettingsData, Boolean>() {

    override suspend fun execute(params: UserSettingsData): Boolean {
        // The arguments go by position in an order unlike the field order below. For example,
        // songOfflineForOnlyWifi goes first, so any reordering sends values to the wrong
        // parameters.
        return loginRepository.saveUserSettings(
            params.songOfflineForOnlyWifi,
            params.songOfflineQuality,
            params.songListenQuality,
            params.episodeOnlySoundDownload,
            params.episodeOnlySoundListen,
            params.songListenWifiQuality,
            params.hideExplicitContent
        )
    }

    data class UserSettingsData(
        val songListenQuality: String,
        val songOfflineQuality: String,
        val songOfflineForOnlyWifi: Boolean,
        val episodeOnlySoundListen: Boolean,
        val episodeOnlySoundDownload: Boolean,
        val songListenWifiQuality: String,
        val hideExplicitContent: Boolean
    ) {
        companion object {
            /**
             * with makes each right-hand name read the matching property of userSettings, so each
             * of the seven fields is copied by its own name.
             */
            fun from(userSettings: UserSettings) = with(userSettings) {
                UserSettingsData(
                    songListenQuality = songListenQuality,
                    songOfflineQuality = songOfflineQuality,
                    songOfflineForOnlyWifi = songOfflineForOnlyWifi,
                    episodeOnlySoundListen = episodeOnlySoundListen,
                    episodeOnlySoundDownload = episodeOnlySoundDownload,
                    songListenWifiQuality = songListenWifiQuality,
                    hideExplicitContent = hideExplicitContent
                )
            }
        }
    }
}
