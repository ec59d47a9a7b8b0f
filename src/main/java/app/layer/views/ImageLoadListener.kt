/*
 * Turns each Glide image result for an ImageLayerView into layer-level callbacks, using counters
 * held on the view. Only the first failure recorded in failureCount posts onLayerLoadFail to the
 * main looper. Successes are counted in loadedCount. Both callbacks return false, so Glide still
 * hands the result to its target.
 */
package app.layer.views

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ImageLoadListener(private val layerHolder: ImageLayerView) :
    RequestListener<Any> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>?,
        isFirstResource: Boolean
    ): Boolean {
        val failCount =
            layerHolder.failureCount.incrementAndGet()
        if (failCount == 1) {
            Handler(
                Looper.getMainLooper()
            ).post { notifyLayerLoadFailed(layerHolder) }
        }
        return false
    }

    override fun onResourceReady(
        resource: Any,
        model: Any?,
        target: Target<Any>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        val resourceDrawable = resource as Drawable

        val counter = layerHolder.loadedCount.incrementAndGet()

        val peltedorLayer = layerHolder.peltedorLayer
        // With 3 items, the third success brings counter to 3 and fires onImageReady once;
        // resetting to 0 lets a later round of loads count again.
        if (counter == peltedorLayer.items.size) {
            layerHolder.loadedCount.set(0)
            layerHolder.onImageReady.invoke()
        }
        return false
    }

    companion object {
        private fun notifyLayerLoadFailed(layerHolder: ImageLayerView) =
            layerHolder.onLayerLoadFail.invoke()
    }
}
