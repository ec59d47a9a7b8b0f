/*
 * Wraps screen content in the app's theme. It supplies the default color palette and the user
 * settings flow through composition locals, then places the content in a root Box that fills the
 * role of screen root.
 */
package app.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.ui.explicit.ExplicitComposition
import app.ui.modifiers.screenRoot
import app.user.UserSettingsStore
import theme.FizyThemes as AppThemes

object ComposeTheme {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun AppTheme(content: @Composable () -> Unit) {
        // remember reads the palette once for this place in the composition, so recompositions
        // reuse the same ThemeColors instance.
        val themeColors = remember { AppThemes.DEFAULT.colors }
        // Only content composed inside this block sees these two provided values.
        CompositionLocalProvider(
            AppColors.localThemeColors provides themeColors,
            ExplicitComposition.userSettingsFlow provides UserSettingsStore.getInstance()
                .stateFlow,
        ) {
            // Exposes test tags as resource ids for UI automation
            Box(modifier = Modifier.screenRoot().semantics {
                testTagsAsResourceId = true
            }, contentAlignment = Alignment.TopStart) {
                content()
            }
        }
    }

    /** `ComposeTheme { ... }`, as the screens write it: the same as [AppTheme]. */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = AppTheme(content)
}
