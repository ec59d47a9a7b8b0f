/*
 * Builds one FontFamily for each bundled typeface weight, plus a base TextStyle that drops
 * Android's extra font padding, and exposes them under many role-named aliases. Each alias is a
 * getter or function that returns one of the shared families or the base style. The style aliases
 * that set a family call copy on the base style each time they run. Nothing here is mutable, and
 * no call order is needed: the object's properties are created once, when AppTypography is first
 * accessed.
 */
package app.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.sysabex.gncplay.R

object AppTypography {
    /**
     * Each family wraps a single resource Font with default weight and style, so the look is
     * chosen by picking the family, not by passing a FontWeight.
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
     * Only includeFontPadding is set here. Every other attribute is left unspecified, for callers
     * or copy to fill in.
     */
    val defaultTextStyle = TextStyle(
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )

    // Families by role. Text is set in the regular family, titles and numbers in bold, buttons and
    // labels in medium, secondary lines in book.

    val fontFamily: FontFamily get() = regularFont
    /**
     * A val and a fun can share a name, as fontFamily does here. They are separate members, so
     * moving a role to another family means editing both.
     */
    fun fontFamily(): FontFamily = regularFont
    fun font(): FontFamily = regularFont
    val regular: FontFamily get() = regularFont
    fun regular(): FontFamily = regularFont
    fun regularFont(): FontFamily = regularFont
    val regularFontFamily: FontFamily get() = regularFont
    fun regularFontFamily(): FontFamily = regularFont
    fun defaultFontFamily(): FontFamily = regularFont
    val primaryFont: FontFamily get() = regularFont
    fun primaryFont(): FontFamily = regularFont
    fun primaryFontFamily(): FontFamily = regularFont
    val bodyFont: FontFamily get() = regularFont
    fun bodyFont(): FontFamily = regularFont
    fun body(): FontFamily = regularFont
    val bodyFontFamily: FontFamily get() = regularFont
    fun bodyFontFamily(): FontFamily = regularFont
    fun shareTextFontFamily(): FontFamily = regularFont
    fun smallTextFont(): FontFamily = regularFont
    fun miniPlayerSubtitle(): FontFamily = regularFont

    /**
     * Every secondary and subtitle alias resolves to bookFont.
     */
    val secondaryFont: FontFamily get() = bookFont
    val secondaryFontFamily: FontFamily get() = bookFont
    fun secondaryFontFamily(): FontFamily = bookFont
    fun secondaryRegular(): FontFamily = bookFont
    val subtitle: FontFamily get() = bookFont
    val subtitleFont: FontFamily get() = bookFont
    fun subtitleFont(): FontFamily = bookFont
    val subtitleFontFamily: FontFamily get() = bookFont
    fun subtitleFontFamily(): FontFamily = bookFont

    val medium: FontFamily get() = mediumFont
    val fontFamilyMedium: FontFamily get() = mediumFont
    val labelFontFamily: FontFamily get() = mediumFont
    fun labelFontFamily(): FontFamily = mediumFont
    val accentFont: FontFamily get() = mediumFont
    val actionFont: FontFamily get() = mediumFont
    fun action(): FontFamily = mediumFont
    val buttonFont: FontFamily get() = mediumFont
    fun buttonFont(): FontFamily = mediumFont
    fun buttonFontFamily(): FontFamily = mediumFont
    fun emphasisFontFamily(): FontFamily = mediumFont
    fun miniPlayerTitle(): FontFamily = mediumFont

    val bold: FontFamily get() = boldFont
    fun boldFont(): FontFamily = boldFont
    val boldFontFamily: FontFamily get() = boldFont
    fun boldFontFamily(): FontFamily = boldFont
    val smallBold: FontFamily get() = boldFont
    val titleFont: FontFamily get() = boldFont
    fun titleFont(): FontFamily = boldFont
    fun title(): FontFamily = boldFont
    fun titleBold(): FontFamily = boldFont
    val titleFontFamily: FontFamily get() = boldFont
    fun titleFontFamily(): FontFamily = boldFont
    val h2: FontFamily get() = boldFont
    fun headingFont(): FontFamily = boldFont
    val numberFontFamily: FontFamily get() = boldFont
    fun numberFontFamily(): FontFamily = boldFont
    fun digitFontFamily(): FontFamily = boldFont

    /**
     * Only these three aliases reach extraBoldFont. lightFont and italicFont have no alias here
     * and are reached by their own names.
     */
    val headline: FontFamily get() = extraBoldFont
    val xLargeBold: FontFamily get() = extraBoldFont
    fun displayFontFamily(): FontFamily = extraBoldFont

    // Text styles by role, all without the extra font padding of defaultTextStyle.

    fun defaultTextStyle(): TextStyle = defaultTextStyle
    /**
     * These getters return the shared defaultTextStyle instance itself, with no font family set.
     */
    val textStyle: TextStyle get() = defaultTextStyle
    fun textStyle(): TextStyle = defaultTextStyle
    fun style(): TextStyle = defaultTextStyle
    val baseTextStyle: TextStyle get() = defaultTextStyle
    fun baseTextStyle(): TextStyle = defaultTextStyle
    fun miniPlayerTextStyle(): TextStyle = defaultTextStyle
    /**
     * Unlike the plain aliases, each read of body or call below builds a fresh TextStyle by copy.
     * For example, body equals defaultTextStyle with fontFamily = regularFont, and it still has
     * includeFontPadding false.
     */
    val body: TextStyle get() = defaultTextStyle.copy(fontFamily = regularFont)
    fun bodyStyle(): TextStyle = defaultTextStyle.copy(fontFamily = regularFont)
    fun bodyTextStyle(): TextStyle = defaultTextStyle.copy(fontFamily = regularFont)
    fun speedTextStyle(): TextStyle = defaultTextStyle.copy(fontFamily = mediumFont)
    val labelStyle: TextStyle get() = defaultTextStyle.copy(fontFamily = mediumFont)
    /**
     * labelStrong pairs the label role with boldFont, while labelStyle uses mediumFont.
     */
    fun labelStrong(): TextStyle = defaultTextStyle.copy(fontFamily = boldFont)
    val button: TextStyle get() = defaultTextStyle.copy(fontFamily = mediumFont)
    val buttonStyle: TextStyle get() = defaultTextStyle.copy(fontFamily = mediumFont)
    val signButtonText: TextStyle get() = defaultTextStyle.copy(fontFamily = mediumFont)
    val title: TextStyle get() = defaultTextStyle.copy(fontFamily = boldFont)
    fun titleTextStyle(): TextStyle = defaultTextStyle.copy(fontFamily = boldFont)
}
