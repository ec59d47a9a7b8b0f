/*
 * A text foreground style backed by a ShaderBrush with its own opacity. Equality and hashing cover
 * both the brush and the alpha.
 */
package style

import graphics.Brush
import graphics.Color
import graphics.ShaderBrush

internal class BrushStyle(
    /**
     * Brush to apply to style
     */
    val brush: ShaderBrush,
    /**
     * Opacity to be applied to [brush]
     */
    override val alpha: Float
): TextForegroundStyle {
    override val shader: Brush
        get() = brush

    /**
     * A brush style reports Color.Unspecified here, and its paint comes from shader instead.
     */
    override val intrinsicSize: Color
        get() = Color.Unspecified

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (brush != other.brush) return false
        // compareTo uses a total order, so two NaN alphas count as equal and 0.0 differs from
        // -0.0. This matches Float.hashCode below.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = brush.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$brush, alpha=$alpha)"
    }


}
