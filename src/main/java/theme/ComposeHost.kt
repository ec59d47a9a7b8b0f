package theme

import androidx.compose.runtime.Composable
import app.theme.ComposeTheme

/**
 * Hosts a fragment's Compose content in the app theme (colours, user settings): the same as
 * `ComposeTheme { ... }`.
 */
@Composable
fun ComposeHost(content: @Composable () -> Unit) {
    ComposeTheme.AppTheme(content)
}
