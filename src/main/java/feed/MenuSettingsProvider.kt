/*
 * Supplies SettingsProvider values: the player option comes from the menu loaded through the
 * RetrofitAPI singleton, and the timestamp comes from StatusFormatter.
 */
package feed

import androidx.compose.runtime.internal.StabilityInferred
import app.core.StatusFormatter
import com.sysabex.model.api.RetrofitAPI

@StabilityInferred(parameters = 0)
object MenuSettingsProvider : SettingsProvider {

    override fun getPlayerOptionValue(): Int {
        // Falls back to 1 when there is no menu, player or feedElapseTime.
        return RetrofitAPI.getInstance().getMenu()?.player?.feedElapseTime ?: 1
    }

    override fun getCurrentTimestamp(): String {
        return StatusFormatter.currentTimestamp()
    }
}
