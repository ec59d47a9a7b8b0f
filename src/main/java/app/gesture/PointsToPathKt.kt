package app.gesture

import androidx.compose.ui.graphics.Path

/**
 * Points are interleaved x,y pairs, and each pair is scaled and then offset. A trailing odd value
 * is ignored, and fewer than two values give an empty path.
 */
fun pointsToPath(
  offsetX: Float,
  offsetY: Float,
  scaleX: Float,
  scaleY: Float,
  points: FloatArray,
): Path {
  val res = Path()
  if (points.size < 2) {
    return res
  }
  res.moveTo(
    offsetX + points[0] * scaleX,
    offsetY + points[1] * scaleY,
  )
  val length = points.size / 2
  for (i in 1 until length) {
    res.lineTo(
      offsetX + points[i * 2] * scaleX,
      offsetY + points[i * 2 + 1] * scaleY
    )
  }
  // Closing the path joins the last point back to the first.
  res.close()
  return res
}
