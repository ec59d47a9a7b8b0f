package style

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

/**
 * Represents the offset of text above or below the baseline as multiplier of the
 * font size.
 */
@Immutable
@JvmInline
value class BaselineShift(val multiplier: Float) {
    /**
     * Multipliers are fractions of the font size. Superscript, at 0.5, moves text up by half the
     * font size, and Subscript moves it down by the same amount.
     */
    companion object {
        /**
         * The text baseline is superimposed to the parent text.
         */
        val Superscript = BaselineShift(0.5f)

        /**
         * The text baseline is subscripted to the parent text.
         */
        val Subscript = BaselineShift(-0.5f)

        /**
         * Do not superimpose or subscript the text against the parent text.
         */
        val None = BaselineShift(0f)
    }

    override fun toString(): String = "BaselineShift(multiplier=$multiplier)"
}
