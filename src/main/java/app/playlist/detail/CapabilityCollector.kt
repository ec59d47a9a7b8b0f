/*
 * Reacts to each emitted feature capability by deciding whether the playlist detail view model
 * loads the given media list or receives a card state event. Only AVAILABLE can lead to loading.
 * After that, Wi-Fi, the account data saver setting and the Wi-Fi-only user setting are checked in
 * that order.
 */
package app.playlist.detail

import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.base.user.data.UserSettings
import com.sysabex.gncplay.util.AppUtils
import com.sysabex.model.base.BaseMedia
import app.prefs.PreferenceStorage
import app.media3.PlaylistCardState
import app.events.Event
import kotlinx.coroutines.flow.FlowCollector

 class CapabilityCollector(private  val vm:VideoPlaylistDetailViewModel, private val list:ArrayList<BaseMedia>) :
    FlowCollector<FeatureCapability> {
    override suspend fun emit(value: FeatureCapability) = handleCapability(value)

    private suspend fun handleCapability(capability: FeatureCapability) {
        if (capability == FeatureCapability.AVAILABLE) {
            if (AppUtils.isWifiConnected(vm.context)) {
                vm.setMediaList(list)
            } else if (PreferenceStorage.instance.isAccountDataSaverEnabled) {
                vm.playlistCapabilities.n(Event(PlaylistCardState.Empty))
            } else {
                // Without Wi-Fi and with data saver off, the list still loads unless saved user
                // settings exist with songOfflineForOnlyWifi set; null settings fall through to
                // loading.
                val userSettings: UserSettings? = PreferenceStorage.instance.userSettings
                if (userSettings != null && userSettings.songOfflineForOnlyWifi) {
                    vm.playlistCapabilities.n(Event(PlaylistCardState.Paused))
                } else {
                    vm.setMediaList(list)
                }
            }
        } else {
            vm.playlistCapabilities.n(Event(PlaylistCardState.Retrying))
        }
    }
}
