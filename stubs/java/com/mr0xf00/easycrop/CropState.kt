// Stand-in: part of a small stand-in for the easycrop image-cropper library (com.mr0xf00.easycrop, not on Maven Central),
// with only the members the app's crop screens call.
package com.mr0xf00.easycrop

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import kotlin.math.min
import kotlin.math.roundToInt

// The state of one crop in progress (the list cover crop of app/playlist7 and the profile photo crop of
// app/profile/crop use it). The image
// is shown turned by [ImgTransform.rotation]; [CropState.region] is in the pixels of the turned image.

/** The picture being cropped. */
class ImageSrc(val bitmap: ImageBitmap) {
    val size: IntSize get() = IntSize(bitmap.width, bitmap.height)
}

/** How the picture is turned before cropping: clockwise degrees, a multiple of 90. */
data class ImgTransform(val rotation: Int = 0)

@Stable
class CropState(
    val src: ImageSrc,
    private val onDone: (accept: Boolean) -> Unit,
) {
    var shape: CropShape by mutableStateOf(RectCropShape)

    /** The region keeps its width/height ratio while it is resized. */
    var aspectLock: Boolean by mutableStateOf(false)

    private var transformState by mutableStateOf(ImgTransform())
    private var regionState by mutableStateOf(Rect(Offset.Zero, src.size.toFloatSize()))

    /** Turning the picture puts the region back to the largest one that fits (square when locked), centred. */
    var transform: ImgTransform
        get() = transformState
        set(value) {
            transformState = value
            regionState = defaultRegion()
        }

    /** The part of the (turned) picture to keep; kept inside the picture. */
    var region: Rect
        get() = regionState
        set(value) {
            regionState = value.intersect(Rect(Offset.Zero, imageSize))
        }

    /** The user asked to finish (the controls' "done" button); the dialog then accepts the crop. */
    var cropRequested: Boolean by mutableStateOf(false)

    /** The size of the picture as shown, after turning. */
    val imageSize: Size
        get() {
            val size = src.size.toFloatSize()
            return if (quarterTurns() % 2 == 1) Size(size.height, size.width) else size
        }

    /** Ends the crop: with [accept] the region is cut out, else the crop is cancelled. */
    fun done(accept: Boolean) {
        onDone(accept)
    }

    private fun quarterTurns(): Int = (((transformState.rotation / 90) % 4) + 4) % 4

    private fun defaultRegion(): Rect {
        val size = imageSize
        if (!aspectLock) return Rect(Offset.Zero, size)
        val side = min(size.width, size.height)
        return Rect(Offset((size.width - side) / 2f, (size.height - side) / 2f), Size(side, side))
    }

    /** The turned picture cut to [region]. */
    fun createBitmapForResult(): ImageBitmap {
        val source = src.bitmap.asAndroidBitmap()
        val turned = if (quarterTurns() == 0) source else Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            Matrix().apply { postRotate(quarterTurns() * 90f) }, true
        )
        val left = regionState.left.roundToInt().coerceIn(0, turned.width - 1)
        val top = regionState.top.roundToInt().coerceIn(0, turned.height - 1)
        val width = regionState.width.roundToInt().coerceIn(1, turned.width - left)
        val height = regionState.height.roundToInt().coerceIn(1, turned.height - top)
        return Bitmap.createBitmap(turned, left, top, width, height).asImageBitmap()
    }
}

/** Turns the picture by [degrees] more (clockwise; the camera's EXIF turn, for example). */
fun CropState.rotate(degrees: Int) {
    transform = transform.copy(rotation = ((transform.rotation + degrees) % 360 + 360) % 360)
}

private fun IntSize.toFloatSize(): Size = Size(width.toFloat(), height.toFloat())
