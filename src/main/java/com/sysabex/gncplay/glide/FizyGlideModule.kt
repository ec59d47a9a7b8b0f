/*
 * Configures Glide for the whole app. applyOptions sets the defaults for every request: RGB_565
 * decoding, caching of all data, and a 128 MiB disk cache in internal storage. registerComponents
 * drops the Exif-based header parsers and adds a transcoder from Bitmap to BitmapPaletteWrapper.
 * Manifest parsing is turned off, so module declarations in the manifest are not read.
 */
package com.sysabex.gncplay.glide

import android.content.Context
import android.graphics.Bitmap
import bitmap.palette.BitmapPaletteTranscoder
import bitmap.palette.BitmapPaletteWrapper
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class FizyGlideModule : AppGlideModule() {
    /**
     * Removes the ExifInterfaceImageHeaderParser header parsers from Glide's registered parsers and registers
     * the bitmap palette transcoder.
     */
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        try {
            // ParserFilter is the predicate for removeAll. Any exception is swallowed, so the
            // transcoder below is still registered.
            glide.registry.imageHeaderParsers.removeAll(ParserFilter)
        } catch (ignore: Exception) {
            // Failures while removing parsers are ignored.
        }
        // Requests can then ask for BitmapPaletteWrapper as the resource type, and decoded Bitmaps
        // are converted by BitmapPaletteTranscoder.
        registry.register(
            Bitmap::class.java,
            BitmapPaletteWrapper::class.java,
            BitmapPaletteTranscoder()
        )
    }

    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) {
        // The cache size is 128L * 1024 * 1024 = 134,217,728 bytes, computed in Long. RGB_565 uses
        // 2 bytes per pixel against 4 for ARGB_8888, but it has no alpha channel.
        // DiskCacheStrategy.ALL caches both the source data and the decoded resources.
        builder.setDefaultRequestOptions(
            RequestOptions()
                .format( DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        ).setDiskCache(InternalCacheDiskCacheFactory(context, 128L * 1024 * 1024))
    }

    override fun isManifestParsingEnabled(): Boolean {
        // Returning false stops Glide from scanning the manifest for older module declarations.
        return false
    }

    /** Matches the header parsers of type ExifInterfaceImageHeaderParser. */
    private object ParserFilter : (ImageHeaderParser) -> Boolean {
        override operator fun invoke(parser: ImageHeaderParser): Boolean {
            // Only ExifInterfaceImageHeaderParser and its subclasses match, so every other parser
            // stays registered.
            return parser is ExifInterfaceImageHeaderParser
        }
    }
}
