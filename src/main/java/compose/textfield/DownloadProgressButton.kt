/*
 * Draws a circular download control on a Canvas, choosing the glyphs from the download status: an
 * outlined ring with a down arrow before starting, the ring with a progress arc and a small
 * rounded square while running, and a filled circle with an arrow once completed. The composable
 * derives one scale unit from the canvas size and passes it to the DrawScope helpers, which place
 * every shape on a 36-unit grid measured from the canvas's top-left corner or centre.
 */
package compose.textfield

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import app.download3.DownloadProgress
import app.download3.DownloadStatus
import app.theme.AppColors

@Composable
internal fun DownloadProgressButton(
  modifier: Modifier = Modifier,
  downloadProgress: DownloadProgress,
  inProgressColor: Color = Color.White,
  notStartedColor: Color = Color.White.copy(alpha = 0.7f),
) {
  Canvas(modifier = modifier) {
    // Shapes are laid out on a 36 by 36 grid fitted to the shorter side; a 72 px canvas gives unit
    // 2, radius 24 px and stroke 4 px.
    val unit = size.minDimension / 36f
    val radius = unit * 12
    val stroke = unit * 2f
    when (downloadProgress.status) {
      DownloadStatus.NotStarted -> {
        drawDownloadCircle(radius, notStartedColor, stroke)
        drawDownloadArrow(unit, stroke, notStartedColor)
      }
      DownloadStatus.InProgress -> {
        // The ring is drawn first in the dimmer colour so the progress arc paints over it as a
        // track.
        drawDownloadCircle(radius, notStartedColor, stroke)
        drawDownloadProgress(downloadProgress.sweepAngle, unit, stroke, inProgressColor)
        drawDownloadPause(unit, stroke, inProgressColor)
      }
      DownloadStatus.Completed -> {
        drawDownloadFillCircle(radius, inProgressColor)
        drawDownloadArrow(unit, stroke, AppColors.completedArrow)
      }
    }
  }
}

fun DrawScope.drawDownloadArrow(unit: Float, stroke: Float, color: Color) {
  // The shaft runs from y 13 to 23 units, while the two heads start 1 unit below centre, which is
  // y 19 units on a square canvas.
  val sLeft = Offset(this.center.x, 13 * unit)
  val sRight = Offset(this.center.x, 23 * unit)
  // BlendMode.Src writes the line's pixels in place of what lies beneath, so on the filled
  // completed circle the arrow colour replaces the fill instead of mixing with it.
  this.drawLine(color, sLeft, sRight, stroke, cap = StrokeCap.Round, blendMode = BlendMode.Src)
  this.drawLine(
    color,
    Offset(this.center.x - 4 * unit, this.center.y + 1 * unit),
    sRight,
    stroke,
    cap = StrokeCap.Round,
    blendMode = BlendMode.Src,
  )
  this.drawLine(
    color,
    Offset(this.center.x + 4 * unit, this.center.y + 1 * unit),
    sRight,
    stroke,
    cap = StrokeCap.Round,
    blendMode = BlendMode.Src,
  )
}

fun DrawScope.drawDownloadCircle(radius: Float, color: Color, stroke: Float) {
  this.drawCircle(color = color, radius = radius, style = Stroke(width = stroke), blendMode = BlendMode.Src)
}

fun DrawScope.drawDownloadFillCircle(radius: Float, color: Color) {
  this.drawCircle(color = color, radius = radius, style = Fill)
}

fun DrawScope.drawDownloadPause(unit: Float, stroke: Float, color: Color) {
  this.drawRoundRect(
    color = color,
    topLeft = Offset(this.center.x - 4.5f * unit, this.center.y - 4.5f * unit),
    size = Size(9 * unit, 9 * unit),
    cornerRadius = CornerRadius(x = 1 * unit, y = 1 * unit),
  )
}

fun DrawScope.drawDownloadProgress(
  progress: Float,
  unit: Float,
  stroke: Float,
  color: Color,
) {
  // The arc starts at -90 degrees, the top, and sweeps clockwise by the given degrees; the 24-unit
  // box at offset 6 units is a radius of 12 units centred at 18 units, which matches the ring on a
  // square canvas.
  this.drawArc(
    color = color,
    startAngle = -90f,
    sweepAngle = progress,
    useCenter = false,
    topLeft = Offset(6 * unit, 6 * unit),
    size = Size(24 * unit, 24 * unit),
    style = Stroke(width = stroke, cap = StrokeCap.Round),
  )
}
