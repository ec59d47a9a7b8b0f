/*
 * AppColors builds one palette value and exposes it two ways. The plain getters read the private
 * palette, which is built once by defaultColors() at object initialisation. The @Composable
 * @ReadOnlyComposable functions read whatever ThemeColors localThemeColors currently holds. Almost
 * every name is an alias that maps to one slot of ThemeColors, and many names share a slot, so
 * changing what a name returns means editing only its getter or function. The exceptions are
 * white, WHITE, white(), error and limegreen, which return fixed colours that no provided theme
 * can change.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The Compose colour palette. [ComposeTheme] provides the chosen [ThemeColors] through
 * [localThemeColors]; the composable accessors read the provided colours, the plain properties read
 * the default (black) palette, which is the only theme applied (see theme.FizyThemes.applyTheme), so
 * both give the same colour. "primary" is the primary content colour (light text and icons on the
 * dark background); "accent" marks selected and active states. Properties can therefore also be read outside composition (view
 * models, draw scopes).
 */
object AppColors {

    /**
     * Shared by primaryBgColor, listHeaderGradientEndColor and primaryButtonInsideColor. Because
     * all three use this one value, they change together when it is edited.
     */
    private val black = Color(0xFF000000)
    /**
     * Used for primaryTextColor, primaryIconColor, primaryButtonBorderColor, selectedDotColor and
     * selectedNavigationItemColor. WHITE and white() also return it directly, bypassing any
     * palette.
     */
    private val white = Color(0xFFFFFFFF)
    /**
     * Feeds accentColor, fifthIconColor, primarySelectedTabIndicatorColor, primaryButtonColor and
     * primaryRadioButtonColor, so one edit here moves all of them.
     */
    private val accentYellow = Color(0xFFFFC800)

    /**
     * The default palette: light text and icons on a black background, the accent on selected and
     * active states, greys on inactive ones.
     */
    fun defaultColors(): ThemeColors = ThemeColors(
        primaryBgColor = black,
        secondaryBgColor = Color(0xFF1C1C1E),
        tertiaryBgColor = Color(0xFF2C2C2E),
        accentColor = accentYellow,
        primaryTextColor = white,
        secondaryTextColor = Color(0xFFB3B3B3),
        tertiaryTextColor = Color(0xFF8E8E93),
        quaternaryTextColor = Color(0xFF5C5C60),
        primaryIconColor = white,
        secondaryIconColor = Color(0xFFB3B3B3),
        tertiaryIconColor = Color(0xFF8E8E93),
        quaternaryIconColor = Color(0xFF5C5C60),
        fifthIconColor = accentYellow,
        dividerColor = Color(0xFF2E2E30),
        listHeaderGradientStartColor = Color(0xFF3A3A3C),
        listHeaderGradientEndColor = black,
        seekbarBgColor = Color(0xFF4A4A4D),
        primaryETextBgColor = Color(0xFF1C1C1E),
        primaryTextHintColor = Color(0xFF8E8E93),
        secondaryTextHintColor = Color(0xFF6C6C70),
        primaryBorderColor = Color(0xFF3D3D40),
        primaryButtonBorderColor = white,
        secondaryButtonBorderColor = Color(0xFF5C5C60),
        primaryTabIndicatorColor = Color(0xFF3D3D40),
        primarySelectedTabIndicatorColor = accentYellow,
        dotColor = Color(0xFF5C5C60),
        selectedDotColor = white,
        navigationItemColor = Color(0xFF8E8E93),
        selectedNavigationItemColor = white,
        primaryButtonColor = accentYellow,
        secondaryButtonColor = Color(0xFF2C2C2E),
        primaryRadioButtonColor = accentYellow,
        primaryPlaceHolderBgColor = Color(0xFF1C1C1E),
        primaryPlaceHolderItemColor = Color(0xFF2C2C2E),
        primaryButtonInsideColor = black,
        opacityColor = Color(0x99000000),
    )

    /**
     * defaultColors() returns a new ThemeColors on every call, so this is the single instance the
     * plain getters read. It is also the value localThemeColors falls back to. ThemeTokens builds
     * its own instance from the same function.
     */
    private val palette: ThemeColors = defaultColors()

    /**
     * Falls back to the default palette when no theme is provided (previews, a bare ComposeView).
     */
    val localThemeColors: ProvidableCompositionLocal<ThemeColors> = staticCompositionLocalOf { palette }

    private val themed: ThemeColors
        @Composable @ReadOnlyComposable get() = localThemeColors.current

    // Outside composition: the palette itself.

    fun getInstance(): AppColors = this

    /**
     * getInstance, getCurrent and getPalette all return the object itself. They select no theme,
     * so anything read through them comes from the plain properties, that is, from palette.
     */
    fun getCurrent(): AppColors = this

    /**
     * This returns AppColors, not ThemeColors, so callers reach colours through the plain getters
     * below.
     */
    fun getPalette(): AppColors = this

    /** Base of derived placeholder colours. */
    fun getBaseColor(): Color = palette.primaryPlaceHolderBgColor

    /**
     * Reads the same slot as getBaseColor(), primaryPlaceHolderBgColor, so the two always agree.
     */
    val defaultCoverColor: Color get() = palette.primaryPlaceHolderBgColor

    // Plain properties (default palette).

    val primary: Color get() = palette.primaryTextColor
    /**
     * primary, primaryColor, text, textColor, title and the other primary-text names all resolve
     * to primaryTextColor. Retargeting one name therefore means changing only that one getter.
     */
    val primaryColor: Color get() = palette.primaryTextColor
    val secondaryColor: Color get() = palette.secondaryTextColor
    val accent: Color get() = palette.accentColor
    /**
     * onAccent and onPrimary both read primaryButtonInsideColor. In the default palette that slot
     * is the same black as primaryBgColor, so content on an accent button is drawn in the
     * background colour.
     */
    val onAccent: Color get() = palette.primaryButtonInsideColor
    val onPrimary: Color get() = palette.primaryButtonInsideColor
    val background: Color get() = palette.primaryBgColor
    val primaryBackgroundColor: Color get() = palette.primaryBgColor
    val LBackgroundPrimary: Color get() = palette.primaryBgColor
    val contentBackground: Color get() = palette.secondaryBgColor
    val cardBackground: Color get() = palette.secondaryBgColor
    val iconBackground: Color get() = palette.tertiaryBgColor
    val text: Color get() = palette.primaryTextColor
    val textColor: Color get() = palette.primaryTextColor
    val textPrimary: Color get() = palette.primaryTextColor
    val primaryText: Color get() = palette.primaryTextColor
    val labelPrimary: Color get() = palette.primaryTextColor
    val profilerPrimaryTextColor: Color get() = palette.primaryTextColor
    val title: Color get() = palette.primaryTextColor
    val titleColor: Color get() = palette.primaryTextColor
    val colorOnSurface: Color get() = palette.primaryTextColor
    val color: Color get() = palette.primaryTextColor
    /**
     * Returns the private white, not a palette slot, so it stays white even if primaryTextColor is
     * changed.
     */
    val WHITE: Color get() = white
    val textSecondary: Color get() = palette.secondaryTextColor
    val secondaryText: Color get() = palette.secondaryTextColor
    val subtitleColor: Color get() = palette.secondaryTextColor
    /**
     * chipText and secondaryButtonTextColor read primaryTextColor, not secondaryTextColor.
     */
    val chipText: Color get() = palette.primaryTextColor
    val secondaryButtonTextColor: Color get() = palette.primaryTextColor
    val muted: Color get() = palette.tertiaryTextColor
    /**
     * Reads primaryTextHintColor, the same slot as primaryETextBgColor's hint text.
     */
    val placeholder: Color get() = palette.primaryTextHintColor
    /**
     * cursor, progress, progressColor and completedArrow all read accentColor.
     */
    val cursor: Color get() = palette.accentColor
    val icon: Color get() = palette.primaryIconColor
    val iconPrimary: Color get() = palette.primaryIconColor
    val iconTint: Color get() = palette.primaryIconColor
    val iconBase: Color get() = palette.secondaryIconColor
    val border: Color get() = palette.primaryBorderColor
    val buttonContainer: Color get() = palette.primaryButtonColor
    val buttonContent: Color get() = palette.primaryButtonInsideColor
    val progress: Color get() = palette.accentColor
    val progressColor: Color get() = palette.accentColor
    val completedArrow: Color get() = palette.accentColor
    /**
     * gradientStart and gradientEnd read the list header slots. The end slot defaults to the same
     * black as the background, so the gradient fades into the screen background.
     */
    val gradientStart: Color get() = palette.listHeaderGradientStartColor
    val gradientEnd: Color get() = palette.listHeaderGradientEndColor
    /**
     * error and limegreen are built inline here and belong to no palette slot, so neither palette
     * can change them.
     */
    val error: Color get() = Color(0xFFFF453A)
    val limegreen: Color get() = Color(0xFF32CD32)
    /**
     * Reads quaternaryTextColor, the same slot as the composable disabledColor().
     */
    val outOfRange: Color get() = palette.quaternaryTextColor

    /** Lyrics lines before the cover colour is known; read when a player's colour state is made. */
    fun defaultLyricsColor(): Color = palette.tertiaryTextColor

    // Composable accessors (the provided theme).

    @Composable @ReadOnlyComposable fun primary(): Color = themed.primaryTextColor
    /**
     * Each function from here on reads themed, so it follows the palette provided to the current
     * composition. Code outside composition cannot call these and must use the plain properties
     * above.
     */
    @Composable @ReadOnlyComposable fun primaryColor(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun secondaryColor(): Color = themed.secondaryTextColor
    /**
     * accent() through miniPlayerTrack() (147 to 164) all return accentColor, as do switchTrack()
     * and, via fifthIconColor's default, offlineIconColor().
     */
    @Composable @ReadOnlyComposable fun accent(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun accentColor(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun actionColor(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun actionText(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun activeColor(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun activeTrackColor(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun highlightColor(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun textHighlight(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun caretColor(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun progress(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun progressIndicator(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun sliderColor(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun thumbColor(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun selectedBorder(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun selectedCircle(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun selectedText(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun numberFillColor(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun miniPlayerTrack(): Color = themed.accentColor
    /**
     * buttonBackground reads primaryButtonColor, while buttonContent, buttonText, buttonTextColor,
     * onPrimary and retryButtonContent read primaryButtonInsideColor.
     */
    @Composable @ReadOnlyComposable fun buttonBackground(): Color = themed.primaryButtonColor
    @Composable @ReadOnlyComposable fun onPrimary(): Color = themed.primaryButtonInsideColor
    @Composable @ReadOnlyComposable fun buttonContent(): Color = themed.primaryButtonInsideColor
    @Composable @ReadOnlyComposable fun buttonText(): Color = themed.primaryButtonInsideColor
    @Composable @ReadOnlyComposable fun buttonTextColor(): Color = themed.primaryButtonInsideColor
    @Composable @ReadOnlyComposable fun retryButtonContent(): Color = themed.primaryButtonInsideColor
    @Composable @ReadOnlyComposable fun background(): Color = themed.primaryBgColor
    @Composable @ReadOnlyComposable fun backgroundColor(): Color = themed.primaryBgColor
    @Composable @ReadOnlyComposable fun screenBackground(): Color = themed.primaryBgColor
    @Composable @ReadOnlyComposable fun toolbarBackground(): Color = themed.primaryBgColor
    @Composable @ReadOnlyComposable fun surface(): Color = themed.secondaryBgColor
    @Composable @ReadOnlyComposable fun contentBackground(): Color = themed.secondaryBgColor
    @Composable @ReadOnlyComposable fun cardBackground(): Color = themed.secondaryBgColor
    @Composable @ReadOnlyComposable fun itemBackground(): Color = themed.secondaryBgColor
    /**
     * Sheets, toasts and selectedBackground use tertiaryBgColor, while unselectedBackground uses
     * secondaryBgColor. The selected and unselected contrast therefore comes from those two slots.
     */
    @Composable @ReadOnlyComposable fun sheetBackground(): Color = themed.tertiaryBgColor
    @Composable @ReadOnlyComposable fun bottomSheetBackground(): Color = themed.tertiaryBgColor
    @Composable @ReadOnlyComposable fun toastBackground(): Color = themed.tertiaryBgColor
    @Composable @ReadOnlyComposable fun selectedBackground(): Color = themed.tertiaryBgColor
    @Composable @ReadOnlyComposable fun unselectedBackground(): Color = themed.secondaryBgColor
    /**
     * Reads primaryBorderColor, while selectedBorder() reads accentColor.
     */
    @Composable @ReadOnlyComposable fun unselectedBorder(): Color = themed.primaryBorderColor
    /**
     * Reads listHeaderGradientEndColor, the same slot as the plain gradientEnd.
     */
    @Composable @ReadOnlyComposable fun backgroundFadeColor(): Color = themed.listHeaderGradientEndColor
    @Composable @ReadOnlyComposable fun overlay(): Color = themed.opacityColor
    @Composable @ReadOnlyComposable fun overlayColor(): Color = themed.opacityColor
    @Composable @ReadOnlyComposable fun text(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun textColor(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun textPrimary(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun primaryText(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun title(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun titleColor(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun titleText(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun titleTextColor(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun headerTitleColor(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun itemTitle(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun itemTextColor(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun listenTitle(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun dialogText(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun bannerText(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun shareTextColor(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun seekbarTextColor(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun miniPlayerText(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun toolbarContentColor(): Color = themed.primaryTextColor
    /**
     * Returns primaryBgColor, a background slot, not a text colour, while bottomSheetBackground()
     * returns tertiaryBgColor.
     */
    @Composable @ReadOnlyComposable fun bottomSheetContent(): Color = themed.primaryBgColor
    /**
     * Like WHITE, this returns the fixed private white rather than reading themed, so a provided
     * palette does not affect it.
     */
    @Composable @ReadOnlyComposable fun white(): Color = white
    @Composable @ReadOnlyComposable fun textSecondary(): Color = themed.secondaryTextColor
    @Composable @ReadOnlyComposable fun subtitleColor(): Color = themed.secondaryTextColor
    @Composable @ReadOnlyComposable fun headerSubtitleColor(): Color = themed.secondaryTextColor
    @Composable @ReadOnlyComposable fun itemSubtitle(): Color = themed.secondaryTextColor
    @Composable @ReadOnlyComposable fun unselectedText(): Color = themed.secondaryTextColor
    /**
     * neutral, inactiveColor and blankText read tertiaryTextColor, one step dimmer than the
     * secondary names above.
     */
    @Composable @ReadOnlyComposable fun neutral(): Color = themed.tertiaryTextColor
    @Composable @ReadOnlyComposable fun inactiveColor(): Color = themed.tertiaryTextColor
    @Composable @ReadOnlyComposable fun blankText(): Color = themed.tertiaryTextColor
    /**
     * The only composable accessor of quaternaryTextColor, matching the plain outOfRange.
     */
    @Composable @ReadOnlyComposable fun disabledColor(): Color = themed.quaternaryTextColor
    /**
     * numberOutlineColor and numberStrokeColor read primaryTextColor, while numberFillColor()
     * reads accentColor.
     */
    @Composable @ReadOnlyComposable fun numberOutlineColor(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun numberStrokeColor(): Color = themed.primaryTextColor
    @Composable @ReadOnlyComposable fun iconColor(): Color = themed.primaryIconColor
    @Composable @ReadOnlyComposable fun iconTint(): Color = themed.primaryIconColor
    @Composable @ReadOnlyComposable fun miniPlayerIcon(): Color = themed.primaryIconColor
    /**
     * Reads fifthIconColor, which defaults to the same accent yellow as accentColor.
     */
    @Composable @ReadOnlyComposable fun offlineIconColor(): Color = themed.fifthIconColor
    /**
     * switchThumb uses the primary icon colour, switchTrack the accent, and switchUncheckedBorder
     * the secondary button border.
     */
    @Composable @ReadOnlyComposable fun switchThumb(): Color = themed.primaryIconColor
    @Composable @ReadOnlyComposable fun switchTrack(): Color = themed.accentColor
    @Composable @ReadOnlyComposable fun switchUncheckedBorder(): Color = themed.secondaryButtonBorderColor
}
