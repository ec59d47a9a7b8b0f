package bitmap.palette

import A6.v_2

import M6.e_2

import Z2.b_2

import android.graphics.Bitmap

import y6.i_2

class BitmapPaletteTranscoder : e_2<Bitmap, BitmapPaletteWrapper> {

    /**
     * The palette is generated synchronously from the same bitmap instance, which the wrapper
     * keeps.
     */
    override fun a(toTranscode: v_2<Bitmap>, options: i_2): v_2<BitmapPaletteWrapper>? {
        val bitmap: Bitmap = toTranscode.get()
        // Palette of the bitmap, built with the lightness filter from PaletteFilters
        val wrapper = BitmapPaletteWrapper(
            bitmap,
            b_2.b(bitmap).b().a(PaletteFilters.getFilter()).c()
        )

        // Recycling this resource recycles that bitmap.
        return BitmapPaletteResource(wrapper)
    }
}
