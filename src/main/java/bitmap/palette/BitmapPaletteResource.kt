/*
 * Wraps a bitmap-and-palette pair as a Glide resource, so Glide sizes it by the bitmap's byte
 * count and recycles the bitmap on release.
 */
package bitmap.palette

import com.bumptech.glide.load.engine.Resource

import com.bumptech.glide.util.Util

class BitmapPaletteResource(private val bitmapPaletteWrapper: BitmapPaletteWrapper) : Resource<BitmapPaletteWrapper> {
    /**
     * The forced unwrap throws if the wrapper's bitmap is null.
     */
    override fun getSize(): Int = Util.getBitmapByteSize(bitmapPaletteWrapper.bitmap!!)
    override fun recycle() { bitmapPaletteWrapper.bitmap?.recycle() }
    override fun getResourceClass() = BitmapPaletteWrapper::class.java
    override fun get() = bitmapPaletteWrapper
}
