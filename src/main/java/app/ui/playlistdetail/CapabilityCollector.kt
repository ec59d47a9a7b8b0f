/*
 * Reacts to each emitted feature capability by either removing the given media through the view
 * model or posting a playlist card state event. Only AVAILABLE can lead to removal, and only on
 * Wi-Fi, or off Wi-Fi when data saver is off and offline-for-Wi-Fi-only is not set. Any other
 * capability value posts Retrying.
 */
package app.ui.playlistdetail

import app.media3.PlaylistCardState
import app.prefs.PreferenceStorage
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.base.BaseMedia
import kotlinx.coroutines.flow.FlowCollector
import com.sysabex.gncplay.base.arch.Event

internal class CapabilityCollector(
    private val viewModel: SongListDetailViewModel,

    private val items: ArrayList<BaseMedia>
) : FlowCollector<FeatureCapability> {

    override suspend fun emit(value: FeatureCapability) {
        when (value) {
            FeatureCapability.AVAILABLE -> {
                if (FizyUtils.isWifiConnected(viewModel.mContext)) {
                    viewModel.removeMedias(items)
                } else {
                    /* check dataSaver and OfflineMode preference */
                    if (PreferenceStorage.getInstance().isAccountDataSaverEnabled()) {
                        // With data saver on and no Wi-Fi, the collector posts Empty and keeps the
                        // media.
                        viewModel.mutableEvents.postValue(Event(PlaylistCardState.Empty))
                    } else {
                        val userSettings = PreferenceStorage.getInstance().userSettings

                        // A null userSettings counts as false here, so the media are removed.
                        if (userSettings?.songOfflineForOnlyWifi == true) {
                            viewModel.mutableEvents.postValue(Event(PlaylistCardState.Paused))
                        } else {
                            viewModel.removeMedias(items)
                        }
                    }
                }
            }

            else -> {
                viewModel.mutableEvents.postValue(Event(PlaylistCardState.Retrying))
            }
        }
    }
}
