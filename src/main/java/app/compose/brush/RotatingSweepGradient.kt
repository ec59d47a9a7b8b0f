package app.compose.brush

import android.graphics.Matrix
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SweepGradientShader

/**
 * A sweep gradient around the centre of the drawn area whose first colour starts at [startAngle]
 * degrees (clockwise from 3 o'clock) instead of 0, so animating the angle turns the gradient
 * (Modifier.animateBorderColor's glowing border).
 */
fun Brush.Companion.rotatingSweepGradient(colors: List<Color>, startAngle: Float): Brush =
    RotatingSweepGradient(colors, startAngle)

private class RotatingSweepGradient(
    private val colors: List<Color>,
    private val startAngle: Float,
) : ShaderBrush() {

    override fun createShader(size: Size): Shader {
        val center = size.center
        return SweepGradientShader(center, colors).apply {
            setLocalMatrix(Matrix().apply { setRotate(startAngle, center.x, center.y) })
        }
    }

    override fun equals(other: Any?): Boolean =
        other is RotatingSweepGradient && other.colors == colors && other.startAngle == startAngle

    override fun hashCode(): Int = 31 * colors.hashCode() + startAngle.hashCode()
}
