/*
 * Turns a decoded Bitmap into a bitmap-and-palette pair for Glide. The palette is generated when
 * transcode runs, with its default filters replaced by the shared lightness filter. The pair goes
 * into BitmapPaletteResource, whose size and recycling follow the bitmap.
 */
package bitmap.palette

import com.bumptech.glide.load.engine.Resource

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

import androidx.palette.graphics.Palette

import android.graphics.Bitmap

import com.bumptech.glide.load.Options

class BitmapPaletteTranscoder : ResourceTranscoder<Bitmap, BitmapPaletteWrapper> {

    override fun transcode(toTranscode: Resource<Bitmap>, options: Options): Resource<BitmapPaletteWrapper>? {
        val bitmap: Bitmap = toTranscode.get()
        // Palette of the bitmap, built with the lightness filter from PaletteFilters
        val wrapper = BitmapPaletteWrapper(
            bitmap,
            Palette.from(bitmap).clearFilters().addFilter(PaletteFilters.getFilter()).generate()
        )

        return BitmapPaletteResource(wrapper)
    }
}
