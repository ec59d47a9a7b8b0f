/*
 * Draws a circular progress indicator that, once composed, animates one arc from zero to
 * sweepOffset percent of the circle after delayMillis, clockwise for RIGHT and counterclockwise
 * for LEFT. A remembered MutableTransitionState starts at START with END as its target, so the
 * one-shot animation begins on first composition and is not restarted by recomposition. An
 * infinite transition pulses a ring's radius and color, and that ring is drawn only while the
 * one-shot transition has not reached END. Stroke widths are converted from Dp to pixels with the
 * current density before drawing.
 */
package player.preview.composeui

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import p.H_2
import p.u0_2

@Composable
fun DeterminateProgress(
    // Standard Modifier
    modifier: Modifier = Modifier,
    // Visual Parameters
    progressColor: Color = Color.Companion.b(),
    trackColor: Color = Color.Companion.c(),
    strokeWidth: Dp = 10.dp,
    innerStrokeWidth: Dp = 5.dp,
    sweepOffset: Float = 90f,
    direction: ProgressDirection = ProgressDirection.RIGHT,
    isRoundCap: Boolean = true,

    // Behavior Parameters
    durationMillis: Int = 2000,
    delayMillis: Int = 1000,
    size: Dp = 80.dp,

    showPercent: Boolean = true
) {
    val density = LocalDensity.current

    // Only coloredPainterTrack receives this cap; the other strokes keep the Stroke default.
    val strokeCap = when(isRoundCap) {
        true -> StrokeCap.Companion.b()
        false -> StrokeCap.Companion.c()
    }

    val coloredPainterTrack =  Stroke(
        width = strokeWidth.run { density.run { toPx() } },
        cap = strokeCap
    )

    val coloredPainterProgress = Stroke(
        width = innerStrokeWidth.run { density.run { toPx() } }
    )
    // A quarter of the inner stroke in pixels, e.g. 5.dp at density 2 is 10px, giving a 2.5px
    // ring.
    val coloredPainterCenterProgress = Stroke(
        width = coloredPainterProgress.width / 4
    )

    // Remembering the state keeps it across recompositions, so the arc animates only once.
    val state = remember { MutableTransitionState(EdgePosition.START).apply { targetState = EdgePosition.END } }
    val transition = u0_2.h(state)
    val hasFinishedRef = remember { mutableStateOf(false) }
    val pulseTransition = rememberInfiniteTransition()

    val angle = transition.animateFloat(
        label = "FloatAnimation",
        transitionSpec = {
            tween(durationMillis, delayMillis, H_2.d())
        }
    ) {
        // The end value is a percentage, not degrees: the default 90 with RIGHT stays 90, while
        // LEFT gives -90 so the sweep runs counterclockwise.
        when (it) {
            EdgePosition.START -> 0f
            EdgePosition.END -> {
                when (direction) {
                    ProgressDirection.RIGHT -> sweepOffset
                    ProgressDirection.LEFT -> -sweepOffset
                }
            }
        }
    }

    val infiniteGlobalGlowTransition = tween<Float>(
        durationMillis = 2000,
    )

    val repeatingTransitionGlow = infiniteRepeatable(
        animation = infiniteGlobalGlowTransition,
        repeatMode = RepeatMode.Reverse
    )

    // Radius multiplier that swings from 1.4 down to 1.0 over 2000 ms and back, forever.
    val infiniteTransition = pulseTransition.animateFloat(
        initialValue = 1.4f,
        targetValue = 1.0f,
        animationSpec = repeatingTransitionGlow,
    )
    val infiniteGlobalBrushTransition = tween<Color>(
        durationMillis = 2000,
    )

    val repeatingTransitionProgress = infiniteRepeatable(
        animation = infiniteGlobalBrushTransition,
        repeatMode = RepeatMode.Reverse
    )
    val gradientColorsInitialValue = trackColor.copy(alpha = 0.5f)
    // The ring color fades between the half-alpha track color and the 80%-alpha progress color on
    // the same reversing 2000 ms cycle.
    val progressBrush = pulseTransition.animateColor(
        initialValue = gradientColorsInitialValue,
        targetValue =  progressColor.copy(alpha = 0.8f),
        animationSpec = repeatingTransitionProgress
    )

    // Keyed on Unit, so it runs once on entering composition to seed the flag; the draw block
    // keeps it current afterwards.
    DisposableEffect(Unit) {
        hasFinishedRef.value = transition.currentState == transition.targetState
        onDispose {}
    }

    // Both Box and Canvas take twice the size parameter, so the default 80.dp gives a 160.dp
    // square; only the Canvas receives the caller's modifier.
    Box(
        modifier = Modifier.size(size * 2),
        contentAlignment = Alignment.Companion.e()
    ){
        Canvas(
            modifier = modifier.size(size * 2)
        ) {
            // The wider of the two strokes decides the inset, so neither stroke is drawn past the
            // canvas edge.
            val maxStrokeWidth = coloredPainterTrack.width.takeIf { it > coloredPainterProgress.width }
                ?: coloredPainterProgress.width
            // E.g. 160.dp at density 2 is 320px; with a 20px track the radius is 150px, centred by
            // the offset below.
            val radius = (this.size.minDimension - maxStrokeWidth) / 2
            val halfSize = this.size / 2f
            val topLeftOffset = Offset(halfSize.width - radius, halfSize.height - radius)
            val diameter = 2 * radius
            val arcSize = Size(diameter, diameter)

            // The animated value is a percentage of the full circle
            val sweepAngle = angle.value * 360 / 100
            // Checked on every frame, so the pulse ring disappears once the transition has reached
            // END.
            hasFinishedRef.value = transition.currentState == transition.targetState

            // The full 360-degree background ring uses the thinner inner stroke and is drawn
            // first, under the ring and the progress arc.
            drawArc(
                color = trackColor,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = topLeftOffset,
                size = arcSize,
                style = coloredPainterProgress
            )

            // Pulsing ring is only shown while the progress animation is running
            if (showPercent && !hasFinishedRef.value) {
                // Scaling by the pulse multiplier makes the ring reach past the arc, e.g. 210px
                // for a 150px radius at 1.4.
                drawCircle(
                    color = progressBrush.value,
                    radius = radius * infiniteTransition.value,
                    style = coloredPainterCenterProgress
                )
            }

            // In Compose, 270 degrees is the top of the circle; a value of 90 becomes 90 * 360 /
            // 100 = 324 degrees of sweep.
            drawArc(
                color = progressColor,
                startAngle = 270f,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = topLeftOffset,
                size = arcSize,
                style = coloredPainterTrack
            )
        }
    }
}
