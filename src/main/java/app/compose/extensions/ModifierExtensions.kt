/*
 * Supplies Modifier extensions for drawing effects and touch handling: a painter used as an alpha
 * mask, keyboard dismissal on touch, conditional chaining, gradient fading edges, a blurred glow,
 * an animated border and scroll-driven translation. For fading edges, fadingEdge asks
 * getFadeGradient for each side's gradient direction and paints a color-to-transparent rectangle
 * over the drawn content. The animated border keeps an angle and an accent color as state, and the
 * angle drives both the sweep's start angle and which glowColors entry is the target.
 */
package app.compose.extensions

import android.graphics.BlurMaskFilter
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.withSaveLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.brush.rotatingSweepGradient
import kotlinx.coroutines.launch

// Draws the content, then composites the painter over it in its own layer.
fun Modifier.drawPainter(painter: Painter): Modifier = drawWithContent {
    // The outer layer holds only this element's content, so the DstIn blend below changes these
    // pixels and not what lies beneath; restoreToCount then composites the layer back.
    val canvas = drawContext.canvas.nativeCanvas
    val sc = canvas.saveLayer(null, null)
    drawContent()

    val composeCanvas = drawContext.canvas
    val paint = Paint()
    // DstIn scales the drawn content by the painter's alpha, so the content stays visible only
    // where the painter is opaque.
    paint.blendMode = BlendMode.DstIn

    composeCanvas.withSaveLayer(
        Rect(
            offset = Offset.Zero,
            size = size,
        ),
        paint,
    ) {
        with(painter) {
            draw(size)
        }
    }
    canvas.restoreToCount(sc)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Modifier.closeKeyBoard(): Modifier {
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // Hides the keyboard on every pointer event that reaches this filter; returning false leaves
    // the event unconsumed, so other handlers still get it.
    return pointerInteropFilter {
        coroutineScope.launch {
            keyboardController?.hide()
        }
        false
    }
}

/**
 * Returns the receiver unchanged when condition is false, so a caller can add a modifier without
 * breaking the chain.
 */
inline fun Modifier.conditional(
    condition: Boolean,
    crossinline modifier: Modifier.() -> Modifier,
): Modifier = if (condition) this.then(Modifier.modifier()) else this

fun Modifier.fadingEdge(
    sides: Array<Side>,
    color: Color,
    offset: Dp,
    reverseScrolling: Boolean,
    focusedItemOffsetState: AnimationSpec<Dp>?,
): Modifier = composed {
    // A zero or negative offset throws IllegalArgumentException.
    require(offset > 0.dp) {
        "Invalid fade width: Width must be greater than 0"
    }
    // With a spec, the fade width animates toward 0 normally and toward offset when
    // reverseScrolling is true; without one, itemOffset is null and the width changes at once.
    val itemOffset = focusedItemOffsetState?.let {
        animateDpAsState(
            targetValue = if (!reverseScrolling) 0.dp else offset,
            animationSpec = it,
            label = "Fade width",
        ).value
    }
    drawWithContent {
        drawContent()
        // Each listed side draws its own full-size rectangle over the content, so a side that is
        // listed twice is faded twice.
        sides.forEach { side ->
            val (brushStart, brushEnd) = getFadeGradient(size, side)
            var fadeWidth = if (reverseScrolling) offset.toPx() else 0f
            if (itemOffset != null) {
                fadeWidth = itemOffset.toPx()
            }
            // The transparent stop is the fade width as a fraction of the side's length: a 40px
            // fade over a 200px-wide element stops at 0.2, so the color fades out over the first
            // fifth from that edge.
            val dimension = when (side) {
                Side.LEFT, Side.RIGHT -> size.width
                Side.BOTTOM, Side.TOP -> size.height
            }
            // Fades from the edge color to transparent over the fade width.
            drawRect(
                brush = Brush.linearGradient(
                    0.0f to color,
                    fadeWidth / dimension to Color.Transparent,
                    start = brushStart,
                    end = brushEnd,
                ),
                size = size,
            )
        }
    }
}

/**
 * The last three arguments are positional in fadingEdge's order of offset, reverseScrolling and
 * spec, which is not this function's parameter order.
 */
fun Modifier.leftFadingEdge(
    color: Color,
    reverseScrolling: Boolean,
    offset: Dp,
    focusedItemOffsetState: AnimationSpec<Dp>?,
): Modifier = fadingEdge(
    sides = arrayOf(Side.LEFT),
    color = color,
    offset,
    reverseScrolling,
    focusedItemOffsetState,
)

fun Modifier.rightFadingEdge(
    color: Color,
    reverseScrolling: Boolean,
    offset: Dp,
    focusedItemOffsetState: AnimationSpec<Dp>?,
): Modifier = fadingEdge(
    sides = arrayOf(Side.RIGHT),
    color = color,
    offset,
    reverseScrolling,
    focusedItemOffsetState,
)

/**
 * Accent colors that animateBorderColor moves through, one for each 120-degree segment of its
 * angle.
 */
val glowColors: List<Color> = listOf(
    Color(0xFFB34780),
    Color(0xFF6A62CD),
    Color(0xFF377DD0),
)

/**
 * Draws a blurred rounded rectangle the size of the element behind its content, with the color's
 * alpha replaced by alpha.
 */
fun Modifier.glow(
    color: Color,
    blurRadius: Dp = 10.dp,
    cornerRadius: Dp = 10.dp,
    alpha: Float = 0.6F,
): Modifier = drawBehind {
    val customPaint = Paint().apply {
        this.color = color.copy(alpha = alpha)
    }
    // BlurMaskFilter needs the framework Paint and the native canvas; NORMAL blurs both inside and
    // outside the shape's edge.
    val frameworkPaint = customPaint.asFrameworkPaint().apply {
        isAntiAlias = true
        maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
    }
    drawContext.canvas.nativeCanvas.drawRoundRect(
        0f,
        0f,
        size.width,
        size.height,
        cornerRadius.toPx(),
        cornerRadius.toPx(),
        frameworkPaint,
    )
}

fun Modifier.animateBorderColor(): Modifier = composed {
    // The target is set to 360 once, on the first composition, so the infinite 3500 ms linear
    // tween sweeps the animated angle from 0 to 360 and restarts.
    val angle = remember { mutableFloatStateOf(0f) }
    val animatedAngle by animateFloatAsState(
        targetValue = angle.floatValue,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 3500,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
    )

    LaunchedEffect(Unit) {
        angle.floatValue = 360f
    }

    // Splits the angle into 120-degree segments: 130 degrees gives index 1; exactly 360 gives 3,
    // which the modulo below wraps back to glowColors[0].
    val index = remember { derivedStateOf { (animatedAngle / 120).toInt() } }

    val colorStyle = remember { mutableStateOf(glowColors[0]) }
    val animatedColor by animateColorAsState(
        targetValue = colorStyle.value,
    )

    // Runs again only when the segment changes; animateColorAsState then blends from the old
    // accent to the new one instead of switching at once.
    LaunchedEffect(index.value) {
        colorStyle.value =
            glowColors[index.value % glowColors.size]
    }

    // The accent is the last of three sweep stops, and startAngle follows animatedAngle on every
    // frame.
    border(
        width = 1.dp,
        brush = Brush.rotatingSweepGradient(
            listOf(
                Color(0xFF0F0F0F),
                Color(0xFF0F0F0F),
                animatedColor,
            ),
            startAngle = animatedAngle,
        ),
        shape = RoundedCornerShape(10.dp),
    )
}

fun Modifier.translateWithScroll(
    scrollState: ScrollState,
    speedFactor: Float
): Modifier = this.graphicsLayer {
    // Moves the layer up by the scroll position times speedFactor without a new layout: a scroll
    // of 200 with a factor of 0.5 shifts it up 100px.
    translationY = -scrollState.value * speedFactor
}
