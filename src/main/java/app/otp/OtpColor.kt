/*
 * Returns one fixed color, built once from a packed ARGB long.
 */
package app.otp

import androidx.compose.ui.graphics.Color

object OtpColor {
    private val color = Color(4280163870L)

    fun getColor(): Color {
        return color
    }
}
