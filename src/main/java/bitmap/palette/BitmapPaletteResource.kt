package bitmap.palette

import A6.v_2

import T6.l_2

class BitmapPaletteResource(private val bitmapPaletteWrapper: BitmapPaletteWrapper) : v_2<BitmapPaletteWrapper> {
    /**
     * Throws if the wrapper holds no bitmap.
     */
    override fun a(): Int = l_2.i(bitmapPaletteWrapper.bitmap!!)
    /**
     * A wrapper with a null bitmap is left alone.
     */
    override fun b() { bitmapPaletteWrapper.bitmap?.recycle() }
    override fun c() = BitmapPaletteWrapper::class.java
    override fun get() = bitmapPaletteWrapper
}
