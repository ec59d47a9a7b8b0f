package compose.font

import androidx.compose.ui.text.font.FontFamily
import app.theme.AppTypography

/** Large headline family of the welcome screens. */
val heroFontFamily: FontFamily get() = AppTypography.extraBoldFont

/** Family of the small "or" separator between sign-in choices. */
val separatorFontFamily: FontFamily get() = AppTypography.regularFont
