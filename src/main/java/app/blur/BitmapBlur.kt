package app.blur

import android.graphics.Bitmap

/**
 * Blurs a picture on the CPU: a box blur run horizontally and then vertically over the pixels
 * (radius in pixels, 1 or more; smaller radii return the picture unchanged).
 */
object BitmapBlur {

    /**
     * With [canReuseInBitmap] a mutable [bitmap] is blurred in place and returned; otherwise a
     * blurred copy is returned and [bitmap] is left as it was.
     */
    @JvmStatic
    fun blur(bitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap {
        val target = if (canReuseInBitmap && bitmap.isMutable) {
            bitmap
        } else {
            bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        }
        if (radius < 1) return target

        val w = target.width
        val h = target.height
        val pixels = IntArray(w * h)
        target.getPixels(pixels, 0, w, 0, 0, w, h)
        val buffer = IntArray(w * h)
        boxPass(pixels, buffer, w, h, radius, horizontal = true)
        boxPass(buffer, pixels, w, h, radius, horizontal = false)
        target.setPixels(pixels, 0, w, 0, 0, w, h)
        return target
    }

    /** One box-blur pass along rows (horizontal) or columns; each channel is averaged separately. */
    private fun boxPass(src: IntArray, dst: IntArray, w: Int, h: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        for (line in 0 until lines) {
            var a = 0; var r = 0; var g = 0; var b = 0
            // index of pixel i of this line
            fun at(i: Int): Int = if (horizontal) line * w + i else i * w + line
            // the window starts as [-radius, radius], edge pixels repeated
            for (i in -radius..radius) {
                val p = src[at(i.coerceIn(0, length - 1))]
                a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            val size = 2 * radius + 1
            for (i in 0 until length) {
                dst[at(i)] = ((a / size) shl 24) or ((r / size) shl 16) or ((g / size) shl 8) or (b / size)
                val out = src[at((i - radius).coerceIn(0, length - 1))]
                val inp = src[at((i + radius + 1).coerceIn(0, length - 1))]
                a += (inp ushr 24) - (out ushr 24)
                r += ((inp shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inp shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inp and 0xFF) - (out and 0xFF)
            }
        }
    }
}
