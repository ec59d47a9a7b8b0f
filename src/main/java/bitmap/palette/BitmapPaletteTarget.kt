package bitmap.palette

import Q6.g_2

import android.widget.ImageView

open class BitmapPaletteTarget(view: ImageView) : g_2<BitmapPaletteWrapper>(view) {
    /**
     * A null resource leaves the view's current image unchanged.
     */
    override fun p(resource: BitmapPaletteWrapper?) {
        if (resource != null) {
            b.setImageBitmap(resource.bitmap)
        }
    }
}
