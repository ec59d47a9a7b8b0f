package ui

import androidx.compose.runtime.Composable
import app.theme.ComposeTheme

/** `composeTheme { ... }`: the app theme, the same as `ComposeTheme { ... }`. */
@Composable
fun composeTheme(content: @Composable () -> Unit) {
    ComposeTheme.AppTheme(content)
}
