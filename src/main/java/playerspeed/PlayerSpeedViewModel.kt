/*
 * Holds the speed lists and the current speed for the speed sheet. quickSpeeds is the six-entry
 * button subset from 0.75 to 2, and allSpeeds is the eleven wheel entries from 0.5 to 3 in steps
 * of 0.25. speed starts at the constructor value and changes through selectSpeed. The companion
 * factory lets a ViewModelProvider build the view model with that starting speed.
 */
package playerspeed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.gncplay.player.PlayerSpeed
import kotlinx.coroutines.flow.MutableStateFlow
import uievent.EventViewModel

class PlayerSpeedViewModel(playerSpeed: PlayerSpeed): EventViewModel() {
    val quickSpeeds = listOf(
        PlayerSpeeds.THREE_QUARTERS,
        PlayerSpeeds.NORMAL,
        PlayerSpeeds.ONE_AND_QUARTER,
        PlayerSpeeds.ONE_AND_HALF,
        PlayerSpeeds.ONE_AND_THREE_QUARTERS,
        PlayerSpeeds.DOUBLE
    )
    val allSpeeds = listOf(
        PlayerSpeeds.HALF,
        PlayerSpeeds.THREE_QUARTERS,
        PlayerSpeeds.NORMAL,
        PlayerSpeeds.ONE_AND_QUARTER,
        PlayerSpeeds.ONE_AND_HALF,
        PlayerSpeeds.ONE_AND_THREE_QUARTERS,
        PlayerSpeeds.DOUBLE,
        PlayerSpeeds.TWO_AND_QUARTER,
        PlayerSpeeds.TWO_AND_HALF,
        PlayerSpeeds.TWO_AND_THREE_QUARTERS,
        PlayerSpeeds.TRIPLE
    )

    private val mutableSpeed = MutableStateFlow(playerSpeed)
    /**
     * The flow is exposed under its mutable type, so holders of speed can also assign it directly.
     */
    val speed: MutableStateFlow<PlayerSpeed> = mutableSpeed

    fun selectSpeed(playerSpeed: PlayerSpeed) {
        // On a MutableStateFlow, tryEmit always succeeds and sets the value; a value equal to the
        // current one does not notify collectors.
        mutableSpeed.tryEmit(playerSpeed)
    }

    companion object {
        fun speedViewModelFactory(playerSpeed: PlayerSpeed) = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The unchecked cast returns this view model whatever class is requested.
                return PlayerSpeedViewModel(playerSpeed) as T
            }
        }
    }
}
