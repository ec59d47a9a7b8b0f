/*
 * Snaps floats to multiples of an integer grid size, compares floats within a fixed tolerance of
 * 1/4096, and handles integer angles: wrapping into the range -179..180, stepping by quarter turns
 * and interpolating along the shorter arc.
 */
package app.gesture

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round
import kotlin.math.roundToInt

/**
 * 描述: 网格相关计算
 */
object GridMath {
  /**
   * 将 value 对齐到最接近的 size 的整数倍
   */
  fun roundToGrid(value: Float, size: Int): Float = size * round(value / size)
  fun floorToGrid(value: Float, size: Int): Float = size * floor(value / size)
  fun ceilToGrid(value: Float, size: Int): Float = size * ceil(value / size)
  /**
   * 归一化角度
   */
  fun normalizeDegrees(degrees: Int): Int {
    // Double modulo turns negatives positive; e.g. 270 becomes -90, and -180 becomes 180.
    val d = (degrees % 360 + 360) % 360
    return if (d > 180) d - 360 else d
  }
  fun approxEqual(value1: Float, value2: Float): Boolean {
    return abs(value2 - value1) <= 1 / 4096f
  }
  
  fun isNearZero(value: Float): Boolean {
    return abs(value) <= 1 / 4096f
  }
  /**
   * 角度插值
   */
  fun lerpDegrees(fromDegree: Int, toDegree: Int, ratio: Float): Int {
    val shortModulo = (toDegree - fromDegree) % 360
    // Picks the shorter signed arc: 350 to 10 gives m = -340 and a path of 20; 10 to 350 gives
    // -20. The result is not normalized, so 350 to 10 at ratio 1 returns 370.
    val shortestPath = 2 * shortModulo % 360 - shortModulo
    return (fromDegree + shortestPath * ratio).roundToInt()
  }
  /**
   * 增加 90 度
   */
  fun plusQuarterTurn(degrees: Int): Int = normalizeDegrees(degrees + 90)
  /**
   * 减少 90 度
   */
  fun minusQuarterTurn(degrees: Int): Int = normalizeDegrees(degrees - 90)
}
