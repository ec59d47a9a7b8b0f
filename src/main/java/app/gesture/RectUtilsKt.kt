/*
 * Geometry helpers for Compose Rect, IntRect and Size: snapping to a grid, shifting or scaling a
 * rectangle to stay inside bounds, fitting aspect ratios, dragging edges, and interpolating.
 * Several helpers build on each other. withAspectRatio goes through fitInside, scaleRect and
 * withSize, then relativeTo. resizeKeepingAspect and clampScale both pass their new size to
 * setSize, which anchors it at the corner nearest to an older rectangle.
 */
package app.gesture

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import com.mr0xf00.easycrop.AspectRatio
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

// 将相对于矩形尺寸的比例位置换算为绝对坐标
fun Rect.abs(offset: Offset): Offset {
  val left = this.left
  val top = this.top
  val width = this.width
  val height = this.height
  // For example, a rect at (10,20) of size 100x50 with offset (0.5,0.5) gives (60,45).
  return Offset(left + offset.x * width, top + offset.y * height)
}

/**
 * 网格外扩对齐（避免四周裁剪）。
 */
fun Rect.snapOuterToGrid(gridSize: Int): Rect {
  // Flooring the near edges and ceiling the far edges keeps the original inside the result:
  // (5,5,25,25) on a grid of 10 becomes (0,0,30,30).
  return Rect(
    GridMath.floorToGrid(left, gridSize),
    GridMath.floorToGrid(top, gridSize),
    GridMath.ceilToGrid(right, gridSize),
    GridMath.ceilToGrid(bottom, gridSize)
  )
}

fun Rect.withZeroOrigin(): Rect {
  return Rect(Offset.Zero, size)
}

fun Rect.relativeTo(outer: Rect): Rect {
  // Moves this rectangle so its center matches the center of outer, keeping its size.
  return translate(outer.center.x - center.x, outer.center.y - center.y)
}

fun coerceSizeTo(size: Size, max: Size?): Size {
  // A null max means no limit.
  if (max != null) {
    return shrinkSizeToFit(size, max)
  } else {
    return size
  }
}

fun shrinkSizeToFit(size: Size, max: Size): Size {
  val maxW = max.width
  val maxH = max.height
  
  val curW = size.width
  val curH = size.height
  
  // Scales uniformly and only ever shrinks: 200x100 into 100x100 gives s = 0.5 and 100x50, while
  // 50x50 gives s = 2 and is returned unchanged.
  val s = min(maxW / curW, maxH / curH)
  if (s >= 1f) {
    return size
  } else {
    return Size(curW * s, curH * s)
  }
}

fun IntRect.clampIntRectInside(bounds: IntRect): IntRect {
  var dx = 0
  var dy = 0
  val loc = topLeft
  var left: Int = loc.x
  var top: Int = loc.y
  val right: Int = this.right
  // Shifts the rectangle without resizing it. The far edges are checked first and the near edges
  // last, so a rectangle larger than bounds ends up aligned to the bounds' left and top.
  if (right > bounds.right) {
    dx += bounds.right - right
    left += dx
  }
  val bottom = this.bottom
  if (bottom > bounds.bottom) {
    dy += bounds.bottom - bottom
    top += dy
  }
  if (left < bounds.left) {
    left += bounds.left - left
  }
  if (top < bounds.top) {
    top += bounds.top - top
  }
  val location: IntOffset = IntOffset(left, top)
  val size: IntSize = this.size
  return IntRect(location, size)
}

fun Rect.clampRectInside(bounds: Rect): Rect {
  val loc = topLeft
  var offsetX = loc.x
  var offsetY = loc.y
  
  val right = this.right
  // Uses the same order as the IntRect version: right and bottom first, then left and top, so left
  // and top win when the rectangle is too large.
  if (right > bounds.right) {
    offsetX += bounds.right - right
  }
  val bottom = this.bottom
  if (bottom > bounds.bottom) {
    offsetY += bounds.bottom - bottom
  }
  if (offsetX < bounds.left) {
    offsetX += bounds.left - offsetX
  }
  if (offsetY < bounds.top) {
    offsetY += bounds.top - offsetY
  }
  val location: Offset = Offset(offsetX, offsetY)
  val size: Size = this.size
  return Rect(location, size)
}

fun Rect.intersectRects(bounds: Rect): Rect {
  val bl = left.coerceAtLeast(bounds.left)
  val bt = top.coerceAtLeast(bounds.top)
  val br = right.coerceAtMost(bounds.right)
  val bb = bottom.coerceAtMost(bounds.bottom)
  // If the rectangles don't overlap, the result has a negative width or height.
  return Rect(bl, bt, br, bb)
}

fun IntRect.containsRect(other: IntRect): Boolean {
  // Edges are inclusive, so a rectangle contains itself.
  return (
      other.left >= left &&
          other.top >= top &&
          other.right <= right &&
          other.bottom <= bottom
      )
}

fun Rect.fitInside(outer: Rect): Rect {
  // scaleToFitUniform：让 this 适应 outer（内部缩小或放大）
  val target = outer
  // Uses the largest uniform scale that fits outer, keeping this rectangle's top-left. 50x100
  // inside 200x200 gives s = 2 and 100x200, still at the original position.
  val s = min(target.width / width, target.height / height)
  return this
    .scaleRect(s, s)
}

fun Rect.resizeKeepingAspect(old: Rect): Rect {
  // Keeps this rectangle's area but takes old's aspect, then anchors the result at the corner
  // nearest to old.
  val newSize = fitAspectArea(size, old.size)
  return setSize(old, newSize)
}

fun fitAspectArea(size: Size, aspect: Size): Size {
  val area = size.width * size.height
  // Keeps the area and applies aspect's width:height: 100x100 with aspect 4x1 gives 200x50.
  val w2 = sqrt(aspect.width * area / aspect.height)
  val h2 = sqrt(aspect.height * area / aspect.width)
  return Size(w2, h2)
}

fun Rect.interpolateRect(target: Rect, f: Float): Rect {
  val left = topLeft
  val right = bottomRight
  val d1 = target.topLeft - left
  val d2 = target.bottomRight - right
  // Corners move linearly: f = 0 returns this rectangle and f = 1 returns target.
  val p1 = left + d1 * f
  val p2 = right + d2 * f
  return Rect(p1, p2)
}

fun Rect.resize(
  edges: Offset,
  delta: Offset,
): Rect {
  var (left, top, right, bottom) = this
  val deltaX = delta.x
  val deltaY = delta.y
  // Edge component 1 moves bottom or right and 0 moves top or left; any other value leaves that
  // axis unchanged.
  if (edges.y == 1f) {
    bottom += deltaY
  } else if (edges.y == 0f) {
    top += deltaY
  }
  if (edges.x == 1f) {
    right += deltaX
  } else if (edges.x == 0f) {
    left += deltaX
  }
  // Swapping crossed edges keeps left <= right and top <= bottom when a drag passes the opposite
  // edge.
  if (left > right) {
    val temp = left
    left = right
    right = temp
  }
  if (top > bottom) {
    val temp = top
    top = bottom
    bottom = temp
  }
  return Rect(left, top, right, bottom)
}

fun Rect.toIntRect(): IntRect {
  // Rounds outward so the integer rectangle covers the float one.
  val left = floor(this.left).toInt()
  val top = floor(this.top).toInt()
  val right = ceil(this.right).toInt()
  val bottom = ceil(this.bottom).toInt()
  return IntRect(left, top, right, bottom)
}

fun ceilSize(size: Size): IntSize {
  val width = ceil(size.width).toInt()
  val height = ceil(size.height).toInt()
  return IntSize(width, height)
}

fun Rect.scaleRect(sx: Float, sy: Float): Rect {
  // Keeps the top-left fixed.
  return withSize(width * sx, height * sy)
}

// 按比例缩小以留在 bounds 内，并保留与 old 最接近的角
fun Rect.clampScale(
  bounds: Rect,
  old: Rect,
): Rect {
  val (left, top, right, bottom) = this
  
  // Each ratio compares the room left to one bounds edge with the current size; any ratio below 1
  // means that edge crosses bounds. For (0,0,100,100) in bounds (0,0,80,200) the ratios are 0.8,
  // 2, 1 and 1, so the size becomes 80x80.
  val scaleH = (bounds.right - left) / (right - left)
  val scaleV = (bounds.bottom - top) / (bottom - top)
  
  val scaleH2 = (right - bounds.left) / (right - left)
  val scaleV2 = (this.bottom - bounds.top) / (bottom - top)
  
  val minScale = minOf(scaleH, scaleV, scaleH2, scaleV2)
  // A zero width or height would give infinite or NaN ratios, so the rectangle is returned
  // unchanged.
  if (minScale >= 1 || size.height == 0f || size.width == 0f) {
    return this
  }
  val newSize = size * minScale
  return setSize(old, newSize)
}

fun Rect.withAspectRatio(
  aspectRatio: Float,
): Rect {
  // aspectRatio is width over height. For a 200x100 rect with ratio 1, the 200x200 candidate is
  // scaled by 0.5 to 100x100 and then centered in this rectangle.
  val maxSide = max(width, height)
  val newSize = Size(
    aspectRatio * maxSide,
    maxSide,
  )
  return Rect(
    Offset.Zero,
    newSize,
  )
    .fitInside(this)
    .relativeTo(this)
}

fun Rect.withAspect(aspect: AspectRatio): Rect {
  // Converts the x:y pair to a float width/height ratio.
  val aspectRatio = aspect.x.toFloat() / aspect.y
  return this.withAspectRatio(aspectRatio)
}

fun Rect.setSize(old: Rect, size: Size): Rect {
  // keep the left/right edges closest to their counterparts in old,
  // and keep the top/bottom edges closest to their counterparts in old.
  // i.e. keep the closest corner position.
  var (left, top, right, bottom) = this
  val dxLeft = abs(old.left - left)
  val dxRight = abs(old.right - right)
  // On equal distances the else branches win, anchoring right and bottom.
  if (dxLeft < dxRight) {
    right = left + size.width
  } else {
    left = right - size.width
  }
  val dyTop = abs(old.top - top)
  val dyBottom = abs(old.bottom - bottom)
  if (dyTop < dyBottom) {
    bottom = top + size.height
  } else {
    top = bottom - size.height
  }
  
  return Rect(left, top, right, bottom)
}

fun Rect.withSize(
  width: Float,
  height: Float,
): Rect {
  // Keeps the top-left fixed.
  return Rect(
    topLeft,
    Size(width, height),
  )
}

fun IntRect.toRectF(): Rect {
  return Rect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
}
