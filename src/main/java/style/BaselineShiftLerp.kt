package style

import androidx.compose.runtime.Stable
import util.Interpolation

/**
 * Linearly interpolate between two [BaselineShift] values.
 *
 * @param start The baseline shifting value corresponding to 0.0 fraction.
 * @param stop The baseline shifting value corresponding to 1.0 fraction.
 * @param fraction The fraction between [start] and [stop] used to calculate the linear
 * interpolation.
 */
@Stable
fun lerp(
    start: BaselineShift,
    stop: BaselineShift,
    fraction: Float
): BaselineShift =
    BaselineShift(
        Interpolation.lerp(start.multiplier, stop.multiplier, fraction)
    )
