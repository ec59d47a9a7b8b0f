package app.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.sysabex.gncplay.R

object AppTypography {
    /**
     * Each family holds a single font resource, so the weight comes from choosing the family. A
     * fontWeight set elsewhere selects no other file.
     */
    val italicFont = FontFamily(
        Font(
            R.font.fizy_italic
        )
    )

    val lightFont = FontFamily(
        Font(
            R.font.fizy_light
        )
    )

    val regularFont = FontFamily(
        Font(
            R.font.fizy_regular
        )
    )

    val bookFont = FontFamily(
        Font(
            R.font.fizy_book
        )
    )

    val mediumFont = FontFamily(
        Font(
            R.font.fizy_medium
        )
    )

    val boldFont = FontFamily(
        Font(
            R.font.fizy_bold
        )
    )

    val extraBoldFont = FontFamily(
        Font(
            R.font.fizy_extra_bold
        )
    )

    /**
     * Turns off the extra top and bottom font padding, so text height follows the font's own line
     * metrics.
     */
    val defaultTextStyle = TextStyle(
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
}
