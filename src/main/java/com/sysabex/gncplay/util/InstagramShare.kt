/*
 * Shares a track card or an image to Instagram Stories through the
 * com.instagram.share.ADD_TO_STORY intent. loadShareImage starts the rendered path. It checks the
 * activity state and the wrapper, loads the cover through Glide as a 610x610 bitmap with a
 * palette, and picks a background color from that palette. It then hands off to renderAndShare,
 * which draws an off-screen card, saves it as a PNG in the external cache and sends the intent
 * with that file's uri. shareImageUrlToStory and shareStoryWithBackground skip rendering and send
 * the wrapper's imageUrl directly, while isInstagramInstalled only checks whether the intent
 * resolves.
 */
package com.sysabex.gncplay.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.InstagramShareBinding
import com.sysabex.gncplay.glide.GlideApp
import bitmap.palette.BitmapPaletteWrapper
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sysabex.gncplay.wrapper.ShareWrapper
import com.sysabex.model.api.manager.TLoggerManager
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tlogger.FileLogger

class InstagramShare {

    companion object {
        /**
         * Runs on Main inside the activity's lifecycleScope, so the work is cancelled if the
         * activity is destroyed first. Any exception from inflating, writing the file or launching
         * is caught and logged at ERROR, not rethrown. rgb must be a string Color.parseColor
         * accepts, such as "#0A0A0A".
         */
        @SuppressLint("StaticFieldLeak")
        private fun renderAndShare(activity: FragmentActivity, bitmap: Bitmap, title: String?, subTitle: String?, rgb: String) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                try {
                    val roundedBitmapDrawable = RoundedBitmapDrawableFactory
                        .create(activity.resources, bitmap)
                    roundedBitmapDrawable.cornerRadius = FizyUtils.scaleByDensity(10).toFloat()

                    val binding = InstagramShareBinding.inflate(activity.layoutInflater)
                    binding.cardView.setCardBackgroundColor(Color.parseColor(rgb))
                    binding.coverImage.setImageDrawable(roundedBitmapDrawable)
                    binding.titleText.text = title
                    binding.subTitleText.text = subTitle
                    // Integer math multiplies before dividing, so a 1080 px wide screen gives
                    // 1080*5/6 = 900 px.
                    val displayWidth = FizyUtils.getScreenSize(activity).x * 5/6
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY)
                    // The width is EXACTLY and the height UNSPECIFIED, so the card takes its
                    // natural height for the given text. measure and then layout must both run,
                    // because drawToBitmap throws unless the view is laid out.
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    binding.root.measure(widthSpec, heightSpec)
                    binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
                    val bmp = binding.root.drawToBitmap(Bitmap.Config.ARGB_8888)

                    // getOrNull(0) yields null when no external cache dir is listed, and
                    // createTempFile then falls back to the default temp directory.
                    val image = File.createTempFile("temp", ".png", activity.externalCacheDirs.getOrNull(0))
                    image.deleteOnExit()
                    // Write the rendered image to a cached file
                    // ... which is later retrieved by Instagram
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
                    // The rendered bitmap is no longer needed once the PNG is written; the Glide
                    // bitmap passed in is left untouched.
                    bmp.recycle()

                    // now create the intent
                    val intent = Intent("com.instagram.share.ADD_TO_STORY")
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    intent.type = "image/*"
                    intent.putExtra("interactive_asset_uri", uri)
                    intent.putExtra("content_url", "https://www.music.example")
                    // The top color is the palette-derived rgb from loadShareImage, and the bottom
                    // color is always fixed.
                    intent.putExtra("top_background_color", rgb)
                    intent.putExtra("bottom_background_color", "#1e1e1e")

                    // Let the Instagram app read the image
                    activity.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Checking resolveActivity first avoids an ActivityNotFoundException. When
                    // nothing matches, the share is dropped and only an INFO line is logged.
                    if (activity.packageManager.resolveActivity(intent, 0) != null) {
                        activity.startActivityForResult(intent, 0)
                    } else {
                        TLoggerManager.log(FileLogger.Level.INFO, "InstagramShare", "Can not find instagram package", null, 0)
                    }
                }
                catch (e: Exception) {
                    TLoggerManager.log(FileLogger.Level.ERROR, "InstagramShare", "instagramShareError :", e, 0)
                }
            }
        }

        @JvmStatic
        private fun createStoryIntent(): Intent {
            return Intent("com.instagram.share.ADD_TO_STORY").apply {
                type = "image/*"
            }
        }

        @JvmStatic
        fun isInstagramInstalled(context: Context?): Boolean {
            // A null context counts as not installed.
            if (context == null) return false
            val intent = createStoryIntent()
            return intent.let { context.packageManager.resolveActivity(it, 0) != null }
        }

        fun shareImageUrlToStory(activity: FragmentActivity?, shareWrapper: ShareWrapper) {
            // Returns silently, without logging, when the activity cannot host a new launch.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return

            val uri = Uri.parse(shareWrapper.imageUrl)
            val intent = Intent("com.instagram.share.ADD_TO_STORY")
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.type = "image/*"
            intent.putExtra("content_url", "https://www.music.example")
            intent.setDataAndType(uri, activity.contentResolver?.getType(uri))
            activity.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (activity.packageManager.resolveActivity(intent, 0) != null) {
                activity.startActivityForResult(intent, 0)
            } else {
                TLoggerManager.log(FileLogger.Level.INFO, "InstagramShare", "Can not find instagram package", null, 0)
            }
        }

        fun shareStoryWithBackground(activity: FragmentActivity?, shareWrapper: ShareWrapper) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) return

            // Unlike renderAndShare, the raw imageUrl is sent as the interactive asset with no
            // rendering, and the wrapper's dominantColor is used as the top color as given.
            val uri = Uri.parse(shareWrapper.imageUrl)
            val intent = Intent("com.instagram.share.ADD_TO_STORY")
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.type = "image/*"
            intent.putExtra("interactive_asset_uri", uri)
            intent.putExtra("content_url", "https://www.music.example")
            intent.putExtra("top_background_color", shareWrapper.dominantColor)
            intent.putExtra("bottom_background_color", "#1e1e1e")
            activity.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (activity.packageManager.resolveActivity(intent, 0) != null) {
                activity.startActivityForResult(intent, 0)
            } else {
                TLoggerManager.log(FileLogger.Level.INFO, "InstagramShare", "Can not find instagram package", null, 0)
            }
        }

        @JvmStatic
        fun loadShareImage(activity: FragmentActivity?, wrapper: ShareWrapper) {
            // Logs the wrapper's validCheckString at INFO even when the activity is the reason for
            // stopping.
            if (activity == null || activity.isFinishing || activity.isDestroyed || !wrapper.isValid()) {
                TLoggerManager.log(FileLogger.Level.INFO, "InstagramShare", "Activity not in correct state or wrapper not valid:" + wrapper.validCheckString(), null, 0)
                return
            }
            // The cover is center-cropped to 610x610 at HIGH priority, matching the target size
            // given to CustomTarget below.
            val options = RequestOptions()
                    .centerCrop()
                    .override(610, 610)
                    .priority(Priority.HIGH)

            GlideApp.with(activity)
                    .asBitmapPalette()
                    .apply(options)
                    .load(FizyUtils.getCodedValue(wrapper.imageUrl, 640))
                    .into(object : CustomTarget<BitmapPaletteWrapper>(610, 610) {
                        override fun onResourceReady(resource: BitmapPaletteWrapper, transition: Transition<in BitmapPaletteWrapper>?) {
                            val bitmap = resource.bitmap
                            val palette = resource.palette
                            // If either the bitmap or the palette is missing, nothing is shared
                            // and nothing is logged.
                            if (bitmap != null && palette != null) {
                                var rgb = Color.parseColor("#FF0A0A0A")
                                palette.let {
                                    // Tries the swatches in this order: dominant, vibrant, dark
                                    // vibrant, light vibrant, muted, dark muted, light muted. If
                                    // none exists, it keeps the #FF0A0A0A default.
                                    rgb = if (palette.dominantSwatch != null) {
                                        palette.getDominantColor(rgb)
                                    } else if (palette.vibrantSwatch != null) {
                                        palette.vibrantSwatch!!.rgb
                                    } else if (palette.darkVibrantSwatch != null) {
                                        palette.darkVibrantSwatch!!.rgb
                                    } else if (palette.lightVibrantSwatch != null) {
                                        palette.lightVibrantSwatch!!.rgb
                                    } else if (palette.mutedSwatch != null){
                                        palette.mutedSwatch!!.rgb
                                    } else if (palette.darkMutedSwatch != null) {
                                        palette.darkMutedSwatch!!.rgb
                                    } else if (palette.lightMutedSwatch != null) {
                                        palette.lightMutedSwatch!!.rgb
                                    } else {
                                        rgb
                                    }
                                }

                                // Masking with 0xFFFFFF drops alpha before formatting, so
                                // 0xFF1E90FF becomes "#1E90FF" and the default becomes "#0A0A0A".
                                renderAndShare(activity, bitmap, wrapper.title, wrapper.subTitle, String.format("#%06X", 0xFFFFFF and rgb))
                            }
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                    })
        }
    }
}
