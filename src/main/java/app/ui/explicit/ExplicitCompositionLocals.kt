package app.ui.explicit

import androidx.compose.runtime.ProvidableCompositionLocal
import app.user.UserUiSettings
import kotlinx.coroutines.flow.StateFlow

/**
 * The composition locals of the explicit-content modifiers, as the app theme provides them.
 */
object ExplicitComposition {
    /** The user's UI settings (hide explicit content) that [explicitVisibility] reads. */
    val userSettingsFlow: ProvidableCompositionLocal<StateFlow<UserUiSettings>>
        get() = LocalUserSettingsFlow
}
