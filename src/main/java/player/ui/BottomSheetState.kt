/*
 * Holds which panel the player bottom sheet shows as Compose state, so composables reading it
 * recompose when it changes.
 */
package player.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
class BottomSheetState {
    /**
     * None means no panel is shown, and hide sets it back.
     */
    private val menuState = mutableStateOf(PanelType.None)

    fun showMenu(bottomSheetMenu: PanelType) {
        setMenuState(bottomSheetMenu)
    }

    fun getMenuState(): PanelType {
        return menuState.value
    }

    fun hide() {
        setMenuState(PanelType.None)
    }

    fun setMenuState(value: PanelType) {
        menuState.value = value
    }
}
