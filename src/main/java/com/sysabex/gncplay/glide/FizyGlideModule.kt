package com.sysabex.gncplay.glide

import A6.j_2
import C6.f_2
import H6.v_2
import O6.a_2
import android.content.Context
import android.graphics.Bitmap
import bitmap.palette.BitmapPaletteTranscoder
import bitmap.palette.BitmapPaletteWrapper
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.request.RequestOptions
import y6.b_2

@GlideModule
class FizyGlideModule : a_2() {
    /**
     * Removes the v_2 header parsers from Glide's registered parsers and registers
     * the bitmap palette transcoder.
     */
    override fun a(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // Any exception during removal is swallowed, so the palette transcoder is still
        // registered.
        try {
            glide.registry.imageHeaderParsers.removeAll(ParserFilter)
        } catch (ignore: Exception) {
            // Failures while removing parsers are ignored.
        }
        registry.q(
            Bitmap::class.java,
            BitmapPaletteWrapper::class.java,
            BitmapPaletteTranscoder()
        )
    }

    override fun b(
        context: Context,
        builder: GlideBuilder
    ) {
        // The size is computed as a Long: 128 * 1024 * 1024 = 134,217,728.
        builder.setDefaultRequestOptions(
            RequestOptions()
                .k( b_2.PREFER_RGB_565)
                .f(j_2.a)
        ).d(f_2(context, 128L * 1024 * 1024))
    }

    override fun c(): Boolean {
        return false
    }

    /** Matches the header parsers of type v_2. */
    private object ParserFilter : (ImageHeaderParser) -> Boolean {
        override operator fun invoke(parser: ImageHeaderParser): Boolean {
            return parser is v_2
        }
    }
}
