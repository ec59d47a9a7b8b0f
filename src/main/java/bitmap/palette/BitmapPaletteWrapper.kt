package bitmap.palette

import Z2.b_2

import android.graphics.Bitmap

/**
 * Both fields are nullable; the size lookup in BitmapPaletteResource throws on a null bitmap.
 */
data class BitmapPaletteWrapper(val bitmap: Bitmap?, val palette: b_2?)
