package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppColors
import app.theme.ComposeTheme

/**
 * The app theme under the name some screens use: `AppTheme { ... }` wraps content like
 * `ComposeTheme { ... }`; primaryColor() is the theme's primary content colour.
 */
object AppTheme {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        ComposeTheme.AppTheme(content)
    }

    @Composable
    fun primaryColor(): Color = AppColors.primaryColor()
}
