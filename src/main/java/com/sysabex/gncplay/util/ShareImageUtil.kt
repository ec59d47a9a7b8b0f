/*
 * Builds lyrics share images and offers a color helper. awaitLyricsImage suspends while Glide
 * loads the media cover as a 610x610 bitmap with a palette. When both arrive, it calls
 * renderLyricsImage and resumes with the string that call returns. renderLyricsImage fills the
 * lyrics layout with the cover, the media name, the artist and the lines, then draws it off screen
 * to a bitmap. It writes that bitmap as a PNG to a temp cache file and returns the file's uri as a
 * string. darkenColor stands apart from this flow.
 */
package com.sysabex.gncplay.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.drawToBitmap
import app.databinding.LyricsShareBinding
import com.sysabex.gncplay.glide.GlideApp
import bitmap.palette.BitmapPaletteWrapper
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sysabex.model.base.BaseMedia
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object ShareImageUtil {

    @ColorInt
    fun darkenColor(
        @ColorInt color: Int,
        factor: Float
    ): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Only the brightness (V) is scaled, so a factor of 0.5 turns V 0.8 into 0.4 and leaves
        // hue and saturation as they were. HSVToColor returns an opaque color, so any input alpha
        // is lost.
        hsv[2] *= factor
        return Color.HSVToColor(hsv)
    }

    /**
     * Resumes only from onResourceReady, and only when both bitmap and palette are present. The
     * palette is not used for color; dominantColor is passed through unchanged. Rendering happens
     * inside the Glide callback on the main thread.
     */
    suspend fun awaitLyricsImage(
        activity: Activity,
        lyrics: List<String>,
        media: BaseMedia?,
        dominantColor: String
    ) = suspendCancellableCoroutine<String> { continuation ->

        val options = RequestOptions()
            .centerCrop()
            .override(610, 610)
            .priority(Priority.HIGH)

        GlideApp.with(activity)
            .asBitmapPalette()
            .apply(options)
            .load(FizyUtils.getCodedValue(media?.imagePath, 320))
            .into(object : CustomTarget<BitmapPaletteWrapper>(610, 610) {
                override fun onResourceReady(resource: BitmapPaletteWrapper, transition: Transition<in BitmapPaletteWrapper>?) {
                    val bitmap = resource.bitmap
                    val palette = resource.palette
                    if (bitmap != null && palette != null) {
                        val result = renderLyricsImage(activity, lyrics, media, bitmap, dominantColor)
                        continuation.resume(result)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    fun renderLyricsImage(activity: Activity,
                          lyrcs: List<String>,
                          media: BaseMedia?,
                          bitmap: Bitmap,
                          dominantColor: String): String {
        val binding = LyricsShareBinding.inflate(activity.layoutInflater)

        val roundedBitmapDrawable: RoundedBitmapDrawable =
                RoundedBitmapDrawableFactory
                        .create(activity.resources, bitmap)
        roundedBitmapDrawable.cornerRadius = FizyUtils.scaleByDensity(25).toFloat()

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // dominantColor should look like "#RRGGBB".
        binding.card.setCardBackgroundColor(Color.parseColor(dominantColor))
        binding.coverImage.setImageDrawable(roundedBitmapDrawable)
        binding.caption.text = media?.name?.let { it }
        binding.footer.text = media?.artistName?.let { it }

        val builder = StringBuilder("")
        // Each line gets a trailing newline, so ["a", "b"] becomes "a\nb\n", and an empty list
        // leaves the label empty.
        for (line in lyrcs) {
            builder.append(line).append("\n")
        }
        binding.label.text = builder
        // Integer math multiplies first, so a 1080 px screen gives 900 px; the height is then
        // measured freely to fit all the lyric lines.
        val displayWidth = FizyUtils.getScreenSize(activity).x * 5/6
        val widthSpec = View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        binding.root.measure(widthSpec, heightSpec)
        // drawToBitmap throws unless the view has been laid out, so both measure and layout must
        // run before it.
        binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
        val bmp = binding.root.drawToBitmap(Bitmap.Config.ARGB_8888)

        // When no external cache dir is listed, getOrNull(0) yields null and createTempFile uses
        // the default temp directory.
        val image = File.createTempFile("temp_share", ".png", activity.externalCacheDirs.getOrNull(0))
        image.deleteOnExit()
        // Write the rendered image to a cached file
        FileOutputStream(image).use { out ->
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
        }
        // Retrieve a URI for the cached asset file (asset)
        // Handle the slight differences between a file provider and file URI
        val uri: Uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && "Huawei".equals(Build.MANUFACTURER, ignoreCase = true)) {
            try {
                FileProvider.getUriForFile(activity, "com.sysabex.gncplay", image)
            } catch (ignored: IllegalArgumentException) {
                Uri.fromFile(image)
            }
        } else {
            FileProvider.getUriForFile(activity, "com.sysabex.gncplay", image)
        }
        // The caller receives a string and must parse it back into a Uri to share it.
        return uri.toString()
    }
}
