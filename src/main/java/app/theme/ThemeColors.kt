/*
 * Holds one full palette of 36 Compose colors for backgrounds, text, icons, borders, indicators,
 * buttons and placeholders, with value equality written out by hand. The equals, hashCode and
 * toString methods each walk the same constructor fields in declaration order, so two palettes
 * with identical colors compare equal and hash alike. All fields are read-only vals, so a palette
 * never changes after construction, and a different look needs a new instance.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * A new constructor parameter must also be added to equals, hashCode and toString. Otherwise,
 * palettes that differ only in that color would compare equal and print alike. The class is final,
 * so no subclass can make the is-check in equals asymmetric.
 */
class ThemeColors(
    val primaryBgColor: Color,
    val secondaryBgColor: Color,
    val tertiaryBgColor: Color,
    val accentColor: Color,
    val primaryTextColor: Color,
    val secondaryTextColor: Color,
    val tertiaryTextColor: Color,
    val quaternaryTextColor: Color,
    val primaryIconColor: Color,
    val secondaryIconColor: Color,
    val tertiaryIconColor: Color,
    val quaternaryIconColor: Color,
    val fifthIconColor: Color,
    val dividerColor: Color,
    val listHeaderGradientStartColor: Color,
    val listHeaderGradientEndColor: Color,
    val seekbarBgColor: Color,
    val primaryETextBgColor: Color,
    val primaryTextHintColor: Color,
    val secondaryTextHintColor: Color,
    val primaryBorderColor: Color,
    val primaryButtonBorderColor: Color,
    val secondaryButtonBorderColor: Color,
    val primaryTabIndicatorColor: Color,
    val primarySelectedTabIndicatorColor: Color,
    val dotColor: Color,
    val selectedDotColor: Color,
    val navigationItemColor: Color,
    val selectedNavigationItemColor: Color,
    val primaryButtonColor: Color,
    val secondaryButtonColor: Color,
    val primaryRadioButtonColor: Color,
    val primaryPlaceHolderBgColor: Color,
    val primaryPlaceHolderItemColor: Color,
    val primaryButtonInsideColor: Color,
    val opacityColor: Color,
) {
    /**
     * Returns true only when all 36 colors match, so two palettes built from identical arguments
     * are equal even as different instances. The first mismatch returns false at once, and later
     * fields are not compared.
     */
    override fun equals(other: Any?): Boolean {
        // When both are the same instance, they are equal without checking any field.
        if (this === other) return true
        // Rejects null and any object that is not a ThemeColors, which also enables the smart cast
        // used below.
        if (other !is ThemeColors) return false

        // Fields are compared in declaration order. The order does not change the result, only how
        // soon a mismatch exits.
        if (primaryBgColor != other.primaryBgColor) return false
        if (secondaryBgColor != other.secondaryBgColor) return false
        if (tertiaryBgColor != other.tertiaryBgColor) return false
        if (accentColor != other.accentColor) return false
        if (primaryTextColor != other.primaryTextColor) return false
        if (secondaryTextColor != other.secondaryTextColor) return false
        if (tertiaryTextColor != other.tertiaryTextColor) return false
        if (quaternaryTextColor != other.quaternaryTextColor) return false
        if (primaryIconColor != other.primaryIconColor) return false
        if (secondaryIconColor != other.secondaryIconColor) return false
        if (tertiaryIconColor != other.tertiaryIconColor) return false
        if (quaternaryIconColor != other.quaternaryIconColor) return false
        if (fifthIconColor != other.fifthIconColor) return false
        if (dividerColor != other.dividerColor) return false
        if (listHeaderGradientStartColor != other.listHeaderGradientStartColor) return false
        if (listHeaderGradientEndColor != other.listHeaderGradientEndColor) return false
        if (seekbarBgColor != other.seekbarBgColor) return false
        if (primaryETextBgColor != other.primaryETextBgColor) return false
        if (primaryTextHintColor != other.primaryTextHintColor) return false
        if (secondaryTextHintColor != other.secondaryTextHintColor) return false
        if (primaryBorderColor != other.primaryBorderColor) return false
        if (primaryButtonBorderColor != other.primaryButtonBorderColor) return false
        if (secondaryButtonBorderColor != other.secondaryButtonBorderColor) return false
        if (primaryTabIndicatorColor != other.primaryTabIndicatorColor) return false
        if (primarySelectedTabIndicatorColor != other.primarySelectedTabIndicatorColor) return false
        if (dotColor != other.dotColor) return false
        if (selectedDotColor != other.selectedDotColor) return false
        if (navigationItemColor != other.navigationItemColor) return false
        if (selectedNavigationItemColor != other.selectedNavigationItemColor) return false
        if (primaryButtonColor != other.primaryButtonColor) return false
        if (secondaryButtonColor != other.secondaryButtonColor) return false
        if (primaryRadioButtonColor != other.primaryRadioButtonColor) return false
        if (primaryPlaceHolderBgColor != other.primaryPlaceHolderBgColor) return false
        if (primaryPlaceHolderItemColor != other.primaryPlaceHolderItemColor) return false
        if (primaryButtonInsideColor != other.primaryButtonInsideColor) return false
        if (opacityColor != other.opacityColor) return false

        // Reached only after all 36 checks pass.
        return true
    }

    /**
     * Combines the color hashes with the usual multiply-by-31 scheme. Equal palettes have all
     * colors equal, so they always get equal hashes.
     */
    override fun hashCode(): Int {
        // The hash is seeded with the first field's hash, not a constant, so in the end the first
        // color is scaled by 31 to the 35th power.
        var result = primaryBgColor.hashCode()
        // Worked example: if the first three hashes were 1, 2 and 3, the result after this step is
        // 31*1+2 = 33, and after the next step it is 31*33+3 = 1026.
        result = 31 * result + secondaryBgColor.hashCode()
        result = 31 * result + tertiaryBgColor.hashCode()
        result = 31 * result + accentColor.hashCode()
        result = 31 * result + primaryTextColor.hashCode()
        result = 31 * result + secondaryTextColor.hashCode()
        result = 31 * result + tertiaryTextColor.hashCode()
        result = 31 * result + quaternaryTextColor.hashCode()
        result = 31 * result + primaryIconColor.hashCode()
        result = 31 * result + secondaryIconColor.hashCode()
        result = 31 * result + tertiaryIconColor.hashCode()
        result = 31 * result + quaternaryIconColor.hashCode()
        result = 31 * result + fifthIconColor.hashCode()
        result = 31 * result + dividerColor.hashCode()
        // Each step multiplies the running total, so swapping two colors between fields usually
        // changes the hash even though the same values are present.
        result = 31 * result + listHeaderGradientStartColor.hashCode()
        result = 31 * result + listHeaderGradientEndColor.hashCode()
        result = 31 * result + seekbarBgColor.hashCode()
        result = 31 * result + primaryETextBgColor.hashCode()
        result = 31 * result + primaryTextHintColor.hashCode()
        result = 31 * result + secondaryTextHintColor.hashCode()
        result = 31 * result + primaryBorderColor.hashCode()
        result = 31 * result + primaryButtonBorderColor.hashCode()
        result = 31 * result + secondaryButtonBorderColor.hashCode()
        result = 31 * result + primaryTabIndicatorColor.hashCode()
        result = 31 * result + primarySelectedTabIndicatorColor.hashCode()
        result = 31 * result + dotColor.hashCode()
        result = 31 * result + selectedDotColor.hashCode()
        result = 31 * result + navigationItemColor.hashCode()
        result = 31 * result + selectedNavigationItemColor.hashCode()
        result = 31 * result + primaryButtonColor.hashCode()
        result = 31 * result + secondaryButtonColor.hashCode()
        result = 31 * result + primaryRadioButtonColor.hashCode()
        result = 31 * result + primaryPlaceHolderBgColor.hashCode()
        result = 31 * result + primaryPlaceHolderItemColor.hashCode()
        result = 31 * result + primaryButtonInsideColor.hashCode()
        // Int arithmetic wraps on overflow without error, and only the low 32 bits of each step
        // carry forward.
        result = 31 * result + opacityColor.hashCode()
        // The final mix can be negative.
        return result
    }

    /**
     * Starts with the label in the first literal, not the class name. It then lists each of the 36
     * fields as name=value, separated by commas, in declaration order.
     */
    override fun toString(): String {
        return "FizyColor(" +
            "primaryBgColor=$primaryBgColor, " +
            "secondaryBgColor=$secondaryBgColor, " +
            "tertiaryBgColor=$tertiaryBgColor, " +
            "accentColor=$accentColor, " +
            "primaryTextColor=$primaryTextColor, " +
            "secondaryTextColor=$secondaryTextColor, " +
            "tertiaryTextColor=$tertiaryTextColor, " +
            "quaternaryTextColor=$quaternaryTextColor, " +
            "primaryIconColor=$primaryIconColor, " +
            "secondaryIconColor=$secondaryIconColor, " +
            "tertiaryIconColor=$tertiaryIconColor, " +
            "quaternaryIconColor=$quaternaryIconColor, " +
            "fifthIconColor=$fifthIconColor, " +
            "dividerColor=$dividerColor, " +
            "listHeaderGradientStartColor=$listHeaderGradientStartColor, " +
            "listHeaderGradientEndColor=$listHeaderGradientEndColor, " +
            "seekbarBgColor=$seekbarBgColor, " +
            "primaryETextBgColor=$primaryETextBgColor, " +
            "primaryTextHintColor=$primaryTextHintColor, " +
            "secondaryTextHintColor=$secondaryTextHintColor, " +
            "primaryBorderColor=$primaryBorderColor, " +
            "primaryButtonBorderColor=$primaryButtonBorderColor, " +
            "secondaryButtonBorderColor=$secondaryButtonBorderColor, " +
            "primaryTabIndicatorColor=$primaryTabIndicatorColor, " +
            "primarySelectedTabIndicatorColor=$primarySelectedTabIndicatorColor, " +
            "dotColor=$dotColor, " +
            "selectedDotColor=$selectedDotColor, " +
            "navigationItemColor=$navigationItemColor, " +
            "selectedNavigationItemColor=$selectedNavigationItemColor, " +
            "primaryButtonColor=$primaryButtonColor, " +
            "secondaryButtonColor=$secondaryButtonColor, " +
            "primaryRadioButtonColor=$primaryRadioButtonColor, " +
            "primaryPlaceHolderBgColor=$primaryPlaceHolderBgColor, " +
            "primaryPlaceHolderItemColor=$primaryPlaceHolderItemColor, " +
            "primaryButtonInsideColor=$primaryButtonInsideColor, " +
            "opacityColor=$opacityColor" +
            ")"
    }
}
