package app.layer.callbacks

import android.graphics.Canvas
import android.view.ViewGroup
import app.layer.views.LayerImageView

/**
 * LAYER BITMAP DRAWER CALLBACK
 * 
 * Draws the current bitmap of each layer image view onto a canvas,
 * offset by the view's left and top margins.
 */
class LayerBitmapDrawer(private val canvas: Canvas) : (List<LayerImageView>) -> Unit {
    override fun invoke(layerImageViews: List<LayerImageView>) {
        // Views without a current bitmap are skipped. List order is draw order, so later views
        // paint over earlier ones.
        layerImageViews.forEach { layerImageView ->
            val bitmap = layerImageView.currentBitmap ?: return@forEach
            // Without margin layout params the bitmap sits at the canvas origin. A leftMargin of
            // 24 and topMargin of 40 draws it at (24, 40).
            val left = if (layerImageView.layoutParams is ViewGroup.MarginLayoutParams) {
                (layerImageView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
            } else {
                0
            }
            val top = if (layerImageView.layoutParams is ViewGroup.MarginLayoutParams) {
                (layerImageView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
            } else {
                0
            }
            canvas.drawBitmap(bitmap, left.toFloat(), top.toFloat(), null)
        }
    }
}
