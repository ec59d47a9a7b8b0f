/*
 * Provides Compose paddings taken from fixed inset offsets held in a composition local, and
 * renders a bitmap into a share layout that it saves as a PNG and exposes through a content Uri.
 * Also provides year text for the share title, playlist checks, color parsing with a fallback and
 * count formatting.
 */
package app.timeline

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentActivity
import app.databinding.StoryShareLayoutBinding
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import com.sysabex.model.TimeLine
import com.sysabex.model.api.RetrofitAPI
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Date

/**
 * Reading current with no provider above gives this default instance; because the local is static,
 * changing the provided value recomposes the whole subtree under the provider.
 */
val fixedInsetsState = staticCompositionLocalOf { TimelineOffsetState() }

@Composable
fun Modifier.fixedBottomBarsPadding() = padding(bottom = fixedInsetsState.current.getX().dp)

@Composable
fun Modifier.fixedStatusBarsPadding() = padding(top = fixedInsetsState.current.getY().dp)

@Composable
fun Modifier.fixedWindowPadding() = fixedStatusBarsPadding().fixedBottomBarsPadding()

@Composable
fun getStatusBarHeight(): Int {
    // Converts the dp offset to pixels and truncates toward zero, e.g. 24 dp at density 2.75 gives
    // 66 px.
    return LocalDensity.current.run {
        fixedInsetsState.current.getY().dp.toPx()
    }.toInt()
}

@Throws(IOException::class)
fun saveBitmapForSharing(bitmap: Bitmap, activity: FragmentActivity): Uri? {
    val binding = StoryShareLayoutBinding.inflate(activity.layoutInflater)
    binding.titleText.text = String.format(
        "%s%s",
        activity.getString(R.string.timeline_summary_first_tag_text),
        getFirstTagText()
    )
    val copy = bitmap.copy(Bitmap.Config.ARGB_8888, false)
    binding.storyIcon.setImageBitmap(copy)
    val x = FizyUtils.getScreenSize(activity).x
    // Scales the height to the screen width and keeps the aspect ratio with integer division, e.g.
    // a 500x800 bitmap on a 1080-wide screen gives 800*1080/500 = 1728.
    val heightOfView = copy.height * x / copy.width
    val widthSpec = View.MeasureSpec.makeMeasureSpec(x, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(heightOfView, View.MeasureSpec.EXACTLY)
    binding.root.measure(widthSpec, heightSpec)
    // drawToBitmap throws unless the view has been laid out, so measure and layout must come
    // first.
    binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
    val returnedBitmap =
        binding.root.drawToBitmap(Bitmap.Config.ARGB_8888)

    val folder =
        if (activity.externalCacheDirs.isNotEmpty()) activity.externalCacheDirs[0] else null

    // With a null folder, createTempFile falls back to the system temporary directory.
    val tf = File.createTempFile("temp_share", ".png", folder)

    // deleteOnExit never runs on Android, so earlier share files in the folder are removed here.
    tf.deleteOnExit()
    // The filter skips tf, so only older files are deleted and the new file is kept.
    tf.parentFile?.listFiles { f -> f.name.startsWith("temp_share") && f != tf }?.forEach { it.delete() }
    FileOutputStream(tf).use { out ->
        returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
    }

    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && "Huawei".equals(
            Build.MANUFACTURER,
            ignoreCase = true
        )
    ) {
        try {
            // getUriForFile throws IllegalArgumentException when the file is outside the paths
            // configured for this provider authority.
            FileProvider.getUriForFile(activity, "com.sysabex.gncplay", tf)
        } catch (iae: IllegalArgumentException) {
            // Fall back to a file Uri when getUriForFile fails on older Huawei devices.
            Uri.fromFile(tf)
        }
    } else {
        // Use getUriForFile normally otherwise.
        FileProvider.getUriForFile(activity, "com.sysabex.gncplay", tf)
    }
}

fun getFirstTagText(): String {
    // Any null link in the menu chain yields null, which leads to the current calendar year.
    val timelineYear = RetrofitAPI.getInstance().menu?.discover?.allContainers?.clienttimelineV2?.timeline?.timelineYear

    return if (!timelineYear.isNullOrEmpty()) {
        timelineYear
    } else {
        val cal = Calendar.getInstance()
        cal.setTime(Date(System.currentTimeMillis()))
        cal.get(Calendar.YEAR).toString()
    }
}

/**
 * Gives false when item is null.
 */
fun TimelineUiState.hasCarouselTimeline() =
    this.item?.hasTimelinePlaylist ?: false

fun TimeLine.hasTimelinePlaylist() = timelinePlaylist?.hasTimelinePlaylist ?: false

fun String.parseColorOrDefault(): Int {
    return try {
        // parseColor throws on unrecognized input, so a value such as "#GG0000" gives Color.BLACK.
        Color.parseColor(this)
    } catch (e: Exception) {
        Color.BLACK
    }
}

/**
 * Groups digits with the default locale's separator and then turns commas into dots, e.g. 1234567
 * becomes "1.234.567"; separators other than commas are left as they are.
 */
fun Long.formatCount() = String.format("%,d", this).replace(',', '.')
