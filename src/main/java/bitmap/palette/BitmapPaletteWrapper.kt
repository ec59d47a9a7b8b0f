/*
 * Pairs a bitmap with its palette; either one may be null.
 */
package bitmap.palette

import androidx.palette.graphics.Palette

import android.graphics.Bitmap

data class BitmapPaletteWrapper(val bitmap: Bitmap?, val palette: Palette?)
