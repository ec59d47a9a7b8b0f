package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.ThemeColors

/*
 * Theme tokens read by the Compose screens. Colours: a composable accessor reads the palette the
 * theme provides (AppColors.localThemeColors); a property of the same name reads the default
 * palette, the only one applied, so both agree. Fonts and text styles come from
 * app.theme.AppTypography (one font file per family).
 */

private val palette: ThemeColors = AppColors.defaultColors()

private val themed: ThemeColors
    @Composable @ReadOnlyComposable get() = AppColors.localThemeColors.current

// Colours

val primaryTextColor: Color get() = palette.primaryTextColor
@Composable @ReadOnlyComposable fun primaryTextColor(): Color = themed.primaryTextColor

val textPrimary: Color get() = palette.primaryTextColor

val titleTextColor: Color get() = palette.primaryTextColor
@Composable @ReadOnlyComposable fun titleTextColor(): Color = themed.primaryTextColor

@get:JvmName("getTitleTextColorCapitalised")
val TitleTextColor: Color get() = palette.primaryTextColor

@Composable @ReadOnlyComposable fun getTextColor(): Color = themed.primaryTextColor

@Composable @ReadOnlyComposable fun overlayTextColor(): Color = themed.primaryTextColor

val secondaryTextColor: Color get() = palette.secondaryTextColor
@Composable @ReadOnlyComposable fun secondaryTextColor(): Color = themed.secondaryTextColor

val subtitleTextColor: Color get() = palette.secondaryTextColor

val hintTextColor: Color get() = palette.primaryTextHintColor

val iconTint: Color get() = palette.primaryIconColor
@Composable @ReadOnlyComposable fun iconTint(): Color = themed.primaryIconColor

val iconTintColor: Color get() = palette.primaryIconColor
@Composable @ReadOnlyComposable fun iconTintColor(): Color = themed.primaryIconColor

val accentColor: Color get() = palette.accentColor
@Composable @ReadOnlyComposable fun accentColor(): Color = themed.accentColor

/** Text and icons drawn on the accent colour. */
val onAccentColor: Color get() = palette.primaryButtonInsideColor

/** The app's own dark colour, e.g. the label of a white button. */
val appPrimaryColor: Color get() = palette.primaryBgColor

@Composable @ReadOnlyComposable fun fizyColorDefault(): Color = themed.accentColor

@Composable @ReadOnlyComposable fun avatarBorderColor(): Color = themed.accentColor

val indicatorColor: Color get() = palette.accentColor

val progressColor: Color get() = palette.accentColor
@Composable @ReadOnlyComposable fun progressColor(): Color = themed.accentColor

/** Light overlay, drawn over the dark background at a low alpha (e.g. 5 %). */
val overlayColor: Color get() = palette.primaryTextColor
@Composable @ReadOnlyComposable fun overlayColor(): Color = themed.primaryTextColor

/** Light card tint, drawn at a low alpha over the sheet. */
val cardBackground: Color get() = palette.primaryTextColor

val selectedText: Color get() = palette.accentColor

val unselectedText: Color get() = palette.secondaryTextColor

val screenBackground: Color get() = palette.primaryBgColor

@Composable @ReadOnlyComposable fun getBackground(): Color = themed.primaryBgColor

@Composable @ReadOnlyComposable fun windowColor(): Color = themed.primaryBgColor

/** Rows that are not highlighted keep the background of the screen behind them. */
val defaultBackgroundColor: Color get() = Color.Transparent

@Composable @ReadOnlyComposable fun sheetBackgroundColor(): Color = themed.tertiaryBgColor

@Composable @ReadOnlyComposable fun searchBarBackgroundColor(): Color = themed.primaryBgColor

val searchFieldColor: Color get() = palette.primaryETextBgColor

val tabBackgroundColor: Color get() = palette.secondaryBgColor
val tabBorderColor: Color get() = palette.primaryBorderColor
val tabTextColor: Color get() = palette.primaryTextColor
val selectedTabBackgroundColor: Color get() = palette.accentColor
val selectedTabBorderColor: Color get() = palette.accentColor
val selectedTabTextColor: Color get() = palette.primaryButtonInsideColor

val switchTrackColor: Color get() = palette.accentColor
val switchBorderColor: Color get() = palette.secondaryButtonBorderColor

/** Default colours of a cover until its own colours are known. */
class CoverColors(val primary: Color, val secondary: Color)

fun coverColors(): CoverColors = CoverColors(palette.accentColor, palette.secondaryTextColor)

// Fonts

private val regular: FontFamily get() = app.theme.AppTypography.regularFont
private val book: FontFamily get() = app.theme.AppTypography.bookFont
private val medium: FontFamily get() = app.theme.AppTypography.mediumFont
private val bold: FontFamily get() = app.theme.AppTypography.boldFont
private val light: FontFamily get() = app.theme.AppTypography.lightFont

@get:JvmName("getFontFamilyValue")
val fontFamily: FontFamily get() = regular
val fontFamilyRegular: FontFamily get() = regular
val primaryFontFamily: FontFamily get() = regular
@get:JvmName("getBodyFontFamilyCapitalised")
val BodyFontFamily: FontFamily get() = regular
val hintFontFamily: FontFamily get() = regular
val robotoRegular: FontFamily get() = regular
val defaultFontFamily: FontFamily get() = regular
fun defaultFontFamily(): FontFamily = regular
fun getFontFamily(): FontFamily = regular
fun textFontFamily(): FontFamily = regular
val secondaryFontFamily: FontFamily get() = book
fun secondaryFontFamily(): FontFamily = book
val subtitleFontFamily: FontFamily get() = book
val lightFontFamily: FontFamily get() = light
val fontFamilyMedium: FontFamily get() = medium
fun fontFamilyMedium(): FontFamily = medium
val labelFontFamily: FontFamily get() = medium
val robotoMedium: FontFamily get() = medium
val buttonFontFamily: FontFamily get() = medium
fun buttonFontFamily(): FontFamily = medium
val boldFontFamily: FontFamily get() = bold
val fontFamilyBold: FontFamily get() = bold
fun fontFamilyBold(): FontFamily = bold
@get:JvmName("getTitleFontFamilyCapitalised")
val TitleFontFamily: FontFamily get() = bold
val timelineFontFamily: FontFamily get() = bold

object AppFonts {
    fun fontFamily(): FontFamily = regular
}

// Text styles: no extra font padding, so text height follows the font's own line metrics.

val defaultTextStyle: TextStyle get() = app.theme.AppTypography.defaultTextStyle
fun defaultTextStyle(): TextStyle = app.theme.AppTypography.defaultTextStyle

val appTextStyle: TextStyle get() = defaultTextStyle.copy(fontFamily = regular)
fun appTextStyle(): TextStyle = appTextStyle

val baseTextStyle: TextStyle get() = defaultTextStyle.copy(fontFamily = regular)
val bodyStyle: TextStyle get() = defaultTextStyle.copy(fontFamily = regular)
val optionTextStyle: TextStyle get() = defaultTextStyle.copy(fontFamily = medium)
val playerTextStyle: TextStyle get() = defaultTextStyle.copy(fontFamily = medium)
val hintTextStyle: TextStyle get() = defaultTextStyle.copy(fontFamily = regular)

val titleTextStyle: TextStyle get() = defaultTextStyle.copy(fontFamily = bold)
fun titleTextStyle(): TextStyle = titleTextStyle

// Shapes

val smallShape: Shape = RoundedCornerShape(4.dp)
val mediumShape: Shape = RoundedCornerShape(8.dp)
val cardShape: Shape = RoundedCornerShape(10.dp)
val searchFieldShape: Shape = RoundedCornerShape(5.dp)

object AppShapes {
    val card: Shape = RoundedCornerShape(10.dp)

    fun bannerShape(): Shape = RoundedCornerShape(8.dp)

    /** A tick of the wheel picker: a thin bar with round ends. */
    val wheelTick: Shape = RoundedCornerShape(percent = 50)
}
