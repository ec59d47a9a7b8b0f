package app.theme

import androidx.compose.runtime.Composable

/** `FizyAppTheme { ... }`: the app theme, the same as `ComposeTheme { ... }`. */
@Composable
fun FizyAppTheme(content: @Composable () -> Unit) {
    ComposeTheme.AppTheme(content)
}
