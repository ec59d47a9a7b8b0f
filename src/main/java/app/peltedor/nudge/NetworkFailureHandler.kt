/*
 * Reports a network failure: it may log a ParseFailed analytics event, then passes the error to
 * the manager in every case, so the manager hears of each failure whatever the current item is.
 */
package app.peltedor.nudge

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import player.model.AnalyticsEvent

internal class NetworkFailureHandler(private val manager: DataManager) : (String?) -> Unit {
    override fun invoke(error: String?) {
        // The ParseFailed event fires only while PeltedorData is the current item.
        if (manager.queueManager.current?.type == UpdateType.PeltedorData) {
            manager.eventTracker.track(
                AnalyticsEvent.ParseFailed,
                null,
                null,
                error = buildJsonObject {
                    // A null error is joined as the text null, giving NetworkFailed:null.
                    put("error", "NetworkFailed:" + error)
                }
            )
        }

        manager.onNetworkFailure(error)
    }
}
