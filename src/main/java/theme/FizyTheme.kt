/*
 * Immutable theme value that pairs a string id with annotated string, style and drawable resource
 * ids and a ThemeColors set.
 */
package theme

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import app.theme.ThemeColors

data class FizyTheme(
    val id: String,
    @StringRes
    val nameResource: Int,
    @StyleRes
    val styleId: Int,
    @DrawableRes
    val imageResource: Int,
    val colors: ThemeColors
)
