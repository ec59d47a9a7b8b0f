/*
 * Builds the playback-speed view model through its factory from a starting speed, then checks
 * three things: selecting a speed, the order and range of the picker list, and finding an equal
 * speed by its value. Each test makes a fresh view model, so no state carries between tests.
 */
package playerspeed

import com.sysabex.gncplay.player.PlayerSpeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Playback speed: the sheet's view model as PlayerSpeedDialog builds it, through its factory. */
@RunWith(RobolectricTestRunner::class)
class PlayerSpeedViewModelTest {

    /**
     * Uses speedViewModelFactory rather than a constructor, so the starting speed reaches the view
     * model the way the dialog passes it.
     */
    private fun viewModelStartingAt(speed: PlayerSpeed): PlayerSpeedViewModel =
        PlayerSpeedViewModel.speedViewModelFactory(speed).create(PlayerSpeedViewModel::class.java)

    @Test
    fun choosingASpeedMakesItTheCurrentOne() {
        val viewModel = viewModelStartingAt(PlayerSpeeds.NORMAL)
        // The first .value unwraps the holder of the current speed and the second is that
        // PlayerSpeed's float.
        assertEquals(1f, viewModel.speed.value.value)

        viewModel.selectSpeed(PlayerSpeeds.ONE_AND_HALF)

        assertEquals(1.5f, viewModel.speed.value.value)
        // The label uses a decimal comma, so 1.5 shows as "1,5x".
        assertEquals("1,5x", viewModel.speed.value.textValue)
    }

    @Test
    fun thePickerRunsFromHalfToTripleAndHoldsEveryQuickSpeed() {
        val viewModel = viewModelStartingAt(PlayerSpeeds.NORMAL)
        val picker = viewModel.allSpeeds.map { it.value }

        assertEquals(0.5f, picker.first())
        assertEquals(3f, picker.last())
        // Comparing with a sorted copy fails on any out-of-order pair, for example 0.5, 1.5, 1.25.
        assertEquals("picker speeds are in ascending order", picker.sorted(), picker)
        // Quick speeds are matched against the picker by float value, not by instance.
        assertTrue(viewModel.quickSpeeds.all { quick -> picker.contains(quick.value) })
    }

    @Test
    fun aSpeedFromElsewhereIsFoundInThePickerByItsValue() {
        // The dialog may start from a speed parcelled by the player: an equal value, another instance.
        val fromPlayer = PlayerSpeed(2.25f, "2,25x")
        val viewModel = viewModelStartingAt(fromPlayer)

        // 2.25 sits at index 7 of the picker, and indexOfFirst gives -1 if the current value is in
        // no picker entry.
        assertEquals(7, viewModel.allSpeeds.indexOfFirst { it.value == viewModel.speed.value.value })
    }
}
