package capability

import app.media.AppLog
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.viewModel.VMBaseListDetail
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The user's offline capability as the older list-detail view models ask for it (as
 * app.playlists.CapabilityFlowsKt answers the newer ones): [function] gets it once it is known, on
 * the view model's main-thread scope.
 */
object CapabilityUtils {

    @JvmStatic
    fun checkOfflineCapability(viewModel: VMBaseListDetail, function: (capability: FeatureCapability) -> Unit) {
        viewModel.scope.launch {
            CapabilityManager.instance
                .getOfflineCapabilityFlow()
                .catch { AppLog.logThrowable(it) }
                .collect { capability -> function(capability) }
        }
    }
}
