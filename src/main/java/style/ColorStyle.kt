/*
 * A text foreground style for one specified Color, which also supplies the alpha and
 * intrinsicSize. It has no shader.
 */
package style

import graphics.Brush
import graphics.Color

internal class ColorStyle(
    val value: Color
) : TextForegroundStyle {
    override val shader: Brush?
        get() = null

    override val alpha: Float
        get() = value.alpha

    override val intrinsicSize: Color
        get() = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorStyle) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Construction throws IllegalArgumentException for Color.Unspecified, so every instance holds
     * a specified color.
     */
    init {
        require(value != Color.Unspecified) { "ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead." }
    }

    override fun toString(): String {
        return "ColorStyle(value=$value)"
    }


}
