/*
 * Exposes a fixed palette and one spacing value only through getters, so callers can read them but
 * never reassign them.
 */
package app.profile.edit

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object EditProfileColors {

    /**
     * In these ARGB literals the first byte is alpha, so the surface is partly transparent white
     * while error and success are opaque.
     */
    private val surfaceColor = Color(0xB2FFFFFF)
    private val primaryColor = Color.Black
    private val secondaryColor = Color.Black
    private val disabledColor = Color.Black.copy(alpha = 0.05f)
    private val errorColor = Color(0xFFFF3300)
    private val successColor = Color(0xFF3ABB00)

    private val spacing = 8.dp


    fun getPrimaryColor() = primaryColor
    fun getSecondaryColor() = secondaryColor
    fun getSurfaceColor() = surfaceColor
    fun getDisabledColor() = disabledColor
    fun getSuccessColor() = successColor
    fun getErrorColor() = errorColor
    fun getSpacing() = spacing
}
