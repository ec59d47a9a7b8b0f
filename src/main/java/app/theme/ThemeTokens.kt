package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/*
 * Theme tokens of this package read by the Compose screens. A composable colour accessor reads the
 * palette the theme provides; a property of the same name reads the default palette, the only one
 * applied, so both agree. Fonts come from AppTypography (one font file per family).
 */

private val palette: ThemeColors = AppColors.defaultColors()

private val themed: ThemeColors
    @Composable @ReadOnlyComposable get() = AppColors.localThemeColors.current

// Colours

val textColor: Color get() = palette.primaryTextColor
@Composable @ReadOnlyComposable fun textColor(): Color = themed.primaryTextColor

val backgroundColor: Color get() = palette.primaryBgColor
@Composable @ReadOnlyComposable fun backgroundColor(): Color = themed.primaryBgColor

@Composable @ReadOnlyComposable fun screenBackgroundColor(): Color = themed.primaryBgColor

@Composable @ReadOnlyComposable fun iconColor(): Color = themed.primaryIconColor

/** The "send again" link: accent, apart from the plain text around it. */
@Composable @ReadOnlyComposable fun resendColor(): Color = themed.accentColor

// Fonts

val appFontFamily: FontFamily get() = AppTypography.regularFont
fun appFontFamily(): FontFamily = AppTypography.regularFont

val regularFontFamily: FontFamily get() = AppTypography.regularFont

val bodyFontFamily: FontFamily get() = AppTypography.regularFont
fun bodyFontFamily(): FontFamily = AppTypography.regularFont

val titleFontFamily: FontFamily get() = AppTypography.boldFont
fun titleFontFamily(): FontFamily = AppTypography.boldFont

fun welcomeFontFamily(): FontFamily = AppTypography.boldFont

fun countFontFamily(): FontFamily = AppTypography.boldFont

fun resendFontFamily(): FontFamily = AppTypography.mediumFont

fun rememberButtonFontFamily(): FontFamily = AppTypography.mediumFont

// Text styles (no extra font padding)

val bodyTextStyle: TextStyle get() = AppTypography.defaultTextStyle.copy(fontFamily = AppTypography.regularFont)

fun countTextStyle(): TextStyle = AppTypography.defaultTextStyle.copy(fontFamily = AppTypography.boldFont)

fun rememberButtonTextStyle(): TextStyle = AppTypography.defaultTextStyle.copy(fontFamily = AppTypography.mediumFont)

// Shapes

object AppShapes {
    fun miniPlayerCoverShape(): Shape = RoundedCornerShape(4.dp)
}
