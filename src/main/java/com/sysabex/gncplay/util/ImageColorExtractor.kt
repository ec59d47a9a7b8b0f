/*
 * Suspends until Glide loads the image at a URL as a bitmap with a palette, then resumes with one
 * color taken from that palette. A destroyed BaseActivity context cancels the coroutine without
 * starting a load. A failed load, or a result missing its palette or bitmap, resumes with a fixed
 * dark fallback color. Images are center-cropped and sized to 610 by 610, and requested at high
 * priority.
 */
package com.sysabex.gncplay.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.glide.GlideApp
import kotlinx.coroutines.suspendCancellableCoroutine
import bitmap.palette.BitmapPaletteWrapper
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume

class ImageColorExtractor(val context: Context) {

    suspend fun fetchImageColor(url: String): Int {
        return suspendCancellableCoroutine { continuation ->
            val baseActivity = context as? BaseActivity
            if (baseActivity != null && baseActivity.isDestroyed) {
                // Cancelling the continuation makes the suspended call throw CancellationException
                // in the caller, instead of returning a color.
                continuation.cancel()
            } else {
                val fallbackColor = Color.parseColor("#FF0A0A0A")
                val options = RequestOptions().centerCrop().override(610, 610)
                    .priority(Priority.HIGH)

                GlideApp.with(context)
                    .asBitmapPalette()
                    .apply(options)
                    .load(url)
                    .into(object : CustomTarget<BitmapPaletteWrapper>(610, 610) {
                        override fun onResourceReady(
                            resource: BitmapPaletteWrapper,
                            transition: Transition<in BitmapPaletteWrapper>?
                        ) {
                            val palette = resource.palette

                            if (palette != null && resource.bitmap != null) {
                                var color = fallbackColor
                                // The first non-null accessor in this order decides the color. If
                                // none matches, the fallback is kept.
                                when {
                                    // The dark vibrant branch uses the accessor with a default
                                    // value. That default is never used here, because the swatch
                                    // is already known to be non-null.
                                    palette.darkVibrantSwatch != null -> color = palette.getDarkVibrantColor(color)
                                    palette.dominantSwatch != null -> color = palette.dominantSwatch!!.rgb
                                    palette.darkMutedSwatch != null -> color = palette.darkMutedSwatch!!.rgb
                                    palette.vibrantSwatch != null -> color = palette.vibrantSwatch!!.rgb
                                    palette.lightVibrantSwatch != null -> color = palette.lightVibrantSwatch!!.rgb
                                    palette.lightMutedSwatch != null -> color = palette.lightMutedSwatch!!.rgb
                                    palette.mutedSwatch != null -> color = palette.mutedSwatch!!.rgb
                                }
                                // When both the palette and the bitmap are present, the color
                                // chosen above is returned; otherwise the fallback is.
                                color.also { continuation.resume(it) }
                            } else {
                                continuation.resume(fallbackColor)
                            }
                        }

                        // A load failure resumes with the fallback color rather than throwing.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            continuation.resume(fallbackColor)
                        }

                        // The target keeps no reference to the loaded resource, so there is
                        // nothing to release.
                        override fun onLoadCleared(drawable: Drawable?) {
                            // no-op
                        }
                    })
            }
        }
    }
}
