/*
 * Draws a dashed outline of a given shape on top of a composable's content.
 */
package ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.dashedBorder(
    color: Color,
    shape: Shape,
    width: Dp = 1.dp,
    dashLength: Dp = 4.dp,
    gapLength: Dp = 4.dp,
    cap: StrokeCap = StrokeCap.Round
) = drawWithContent {
    // The outline is rebuilt from the current size on each draw, so the border follows size
    // changes.
    val outline: Outline = shape.createOutline(size, layoutDirection, this)
    val pathToDraw = Path()
    pathToDraw.addOutline(outline)
    val strokeWidth = width.toPx()
    // Dash and gap lengths are converted to pixels, and phase 0 starts the pattern with a dash.
    val effect = PathEffect.dashPathEffect(
        floatArrayOf(dashLength.toPx(), gapLength.toPx()), 0f
    )
    val stroke = Stroke(width = strokeWidth, cap = cap, pathEffect = effect)
    // Content is drawn first so the border is painted over it.
    drawContent()
    drawPath(
        path = pathToDraw,
        color = color,
        style = stroke
    )
}
