/*
 * Shows the wrapper's bitmap in the target ImageView; a null resource leaves the view's current
 * image as it is.
 */
package bitmap.palette

import com.bumptech.glide.request.target.ImageViewTarget

import android.widget.ImageView

open class BitmapPaletteTarget(view: ImageView) : ImageViewTarget<BitmapPaletteWrapper>(view) {
    override fun setResource(resource: BitmapPaletteWrapper?) {
        if (resource != null) {
            view.setImageBitmap(resource.bitmap)
        }
    }
}
