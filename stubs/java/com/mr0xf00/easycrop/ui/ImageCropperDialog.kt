// Stand-in: the crop dialog of a small stand-in for the easycrop image-cropper library (com.mr0xf00.easycrop, not on Maven
// Central), with only the members the app's crop screens call.
package com.mr0xf00.easycrop.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mr0xf00.easycrop.CropperStyle
import com.mr0xf00.easycrop.LocalCropperStyle
import com.mr0xf00.easycrop.CropState
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The full-screen crop dialog of a [CropState]: [topBar] above, the picture with its crop region
 * in the middle, [cropControls] below. Back/outside cancels the crop; the controls finish it by
 * setting [CropState.cropRequested] (or calling [CropState.done]).
 */
@Composable
fun ImageCropperDialog(
    state: CropState,
    style: CropperStyle = LocalCropperStyle.current,
    topBar: @Composable (CropState) -> Unit = {},
    cropControls: @Composable BoxScope.(CropState) -> Unit = {},
) {
    LaunchedEffect(state.cropRequested) {
        if (state.cropRequested) state.done(accept = true)
    }
    Dialog(
        onDismissRequest = { state.done(accept = false) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(style.backgroundColor)
        ) {
            topBar(state)
            CropArea(state, style, Modifier.weight(1f).fillMaxWidth().padding(16.dp))
            Box(modifier = Modifier.fillMaxWidth()) { cropControls(state) }
        }
    }
}

/**
 * The picture fitted into the available space, turned by the state's transform, the region drawn
 * over it with [CropperStyle.overlay] outside. Dragging inside the region moves it; dragging one of
 * its corners resizes it (as a square while [CropState.aspectLock]).
 */
@Composable
fun CropArea(state: CropState, style: CropperStyle, modifier: Modifier = Modifier) {
    val handleRadius = with(LocalDensity.current) { 24.dp.toPx() }
    BoxWithConstraints(modifier) {
        val image = state.imageSize
        val areaWidth = constraints.maxWidth.toFloat()
        val areaHeight = constraints.maxHeight.toFloat()
        val scale = min(areaWidth / image.width, areaHeight / image.height)
        val origin = Offset((areaWidth - image.width * scale) / 2f, (areaHeight - image.height * scale) / 2f)

        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(state, scale, origin) {
                    var drag = RegionDrag.NONE
                    detectDragGestures(
                        onDragStart = { position ->
                            val point = (position - origin) / scale
                            drag = RegionDrag.of(state.region, point, handleRadius / scale)
                        },
                        onDragEnd = { drag = RegionDrag.NONE },
                        onDragCancel = { drag = RegionDrag.NONE },
                    ) { change, amount ->
                        if (drag != RegionDrag.NONE) {
                            change.consume()
                            state.region = drag.apply(state.region, amount / scale, state.imageSize, state.aspectLock)
                        }
                    }
                }
        ) {
            val bitmap = state.src.bitmap
            val center = origin + Offset(image.width * scale / 2f, image.height * scale / 2f)
            translate(center.x, center.y) {
                rotate(state.transform.rotation.toFloat(), pivot = Offset.Zero) {
                    scale(scale, scale, pivot = Offset.Zero) {
                        drawImage(bitmap, topLeft = Offset(-bitmap.width / 2f, -bitmap.height / 2f))
                    }
                }
            }
            val region = state.region
            val shown = Rect(origin + region.topLeft * scale, origin + region.bottomRight * scale)
            val picture = Rect(origin, Size(image.width * scale, image.height * scale))
            // The shade outside the region, inside the picture.
            drawRect(style.overlay, picture.topLeft, Size(picture.width, shown.top - picture.top))
            drawRect(style.overlay, Offset(picture.left, shown.bottom), Size(picture.width, picture.bottom - shown.bottom))
            drawRect(style.overlay, Offset(picture.left, shown.top), Size(shown.left - picture.left, shown.height))
            drawRect(style.overlay, Offset(shown.right, shown.top), Size(picture.right - shown.right, shown.height))
            drawRect(Color.White, shown.topLeft, shown.size, style = Stroke(width = 2.dp.toPx()))
        }
    }
}

/** What a drag on the crop area does to the region: move it, or resize it from one corner. */
private enum class RegionDrag {
    NONE, MOVE, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;

    fun apply(region: Rect, delta: Offset, bounds: Size, aspectLock: Boolean): Rect = when (this) {
        NONE -> region
        MOVE -> {
            val left = (region.left + delta.x).coerceIn(0f, max(0f, bounds.width - region.width))
            val top = (region.top + delta.y).coerceIn(0f, max(0f, bounds.height - region.height))
            Rect(Offset(left, top), region.size)
        }
        else -> resize(region, delta, bounds, aspectLock)
    }

    private fun resize(region: Rect, delta: Offset, bounds: Size, aspectLock: Boolean): Rect {
        val left = this == TOP_LEFT || this == BOTTOM_LEFT
        val top = this == TOP_LEFT || this == TOP_RIGHT
        // The opposite corner stays where it is.
        val anchor = Offset(if (left) region.right else region.left, if (top) region.bottom else region.top)
        val corner = Offset(if (left) region.left else region.right, if (top) region.top else region.bottom) + delta
        val maxWidth = if (left) anchor.x else bounds.width - anchor.x
        val maxHeight = if (top) anchor.y else bounds.height - anchor.y
        var width = abs(anchor.x - corner.x).coerceIn(MIN_SIDE, max(MIN_SIDE, maxWidth))
        var height = abs(anchor.y - corner.y).coerceIn(MIN_SIDE, max(MIN_SIDE, maxHeight))
        if (aspectLock) {
            val ratio = region.width / region.height
            // The side that moved most leads; the other follows the ratio, both within bounds.
            if (abs(delta.x) >= abs(delta.y)) height = width / ratio else width = height * ratio
            val fit = min(1f, min(max(MIN_SIDE, maxWidth) / width, max(MIN_SIDE, maxHeight) / height))
            width *= fit
            height *= fit
        }
        val newLeft = if (left) anchor.x - width else anchor.x
        val newTop = if (top) anchor.y - height else anchor.y
        return Rect(Offset(newLeft, newTop), Size(width, height))
    }

    companion object {
        private const val MIN_SIDE = 48f

        fun of(region: Rect, point: Offset, radius: Float): RegionDrag {
            fun near(corner: Offset) = (corner - point).getDistance() <= radius
            return when {
                near(region.topLeft) -> TOP_LEFT
                near(region.topRight) -> TOP_RIGHT
                near(region.bottomLeft) -> BOTTOM_LEFT
                near(region.bottomRight) -> BOTTOM_RIGHT
                region.contains(point) -> MOVE
                else -> NONE
            }
        }
    }
}
