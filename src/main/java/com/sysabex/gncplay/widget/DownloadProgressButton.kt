/*
 * A compound widget that inflates its own layout and restyles a progress bar, an icon and a
 * background view to match a download's status and progress. Theme colors are resolved once, when
 * the view is constructed, and reused on every update. Callers push each new DownloadProgress
 * through showProgress, and each call fully sets the view's look.
 */
package com.sysabex.gncplay.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DownloadProgressButtonBinding
import app.download3.DownloadProgress
import app.download3.DownloadStatus
import com.sysabex.gncplay.AppResources
import com.sysabex.gncplay.R

class DownloadProgressButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = DownloadProgressButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Theme attributes are resolved with references followed, so data holds the final color; these
     * fields do not follow a theme change made after construction.
     */
    private val primaryIconColor = TypedValue().let { value ->
        context.theme.resolveAttribute(R.attr.fizyPrimaryIconColor, value, true)
        value.data
    }
    private val seekbarBgColor = TypedValue().let { value ->
        context.theme.resolveAttribute(R.attr.fizySeekbarBgColor, value, true)
        value.data
    }
    private val white70Color = resources.getColor(AppResources.color.white_70_opacity)
    private val primaryBgColor = TypedValue().let { value ->
        context.theme.resolveAttribute(R.attr.fizyPrimaryBgColor, value, true)
        value.data
    }
    private val transparentColor = resources.getColor(AppResources.color.transparent)

    /**
     * Every branch sets the same seven properties, so a switch between any two statuses overwrites
     * all styling left by the previous one. The progress value is applied after the branch for
     * every status.
     */
    internal fun showProgress(progress: DownloadProgress) {
        when (progress.status) {
            // A dimmed bar at 70% opacity with a transparent fill, so only its white background
            // shows.
            DownloadStatus.NotStarted -> {
                binding.progressBar.setBackgroundColor(white70Color)
                binding.progressBar.progressBarColor = transparentColor
                binding.progressBar.alpha = .7f
                binding.progressBackground.visibility = View.GONE

                binding.progressIcon.setColorFilter(white70Color)
                binding.progressIcon.alpha = .7f
                binding.progressIcon.setImageResource(AppResources.drawable.ic_icon_finder_down_arrow)
            }

            DownloadStatus.InProgress -> {
                binding.progressBar.setBackgroundColor(seekbarBgColor)
                binding.progressBar.progressBarColor = primaryIconColor
                binding.progressBar.alpha = 1f
                binding.progressBackground.visibility = View.GONE

                binding.progressIcon.setColorFilter(primaryIconColor)
                binding.progressIcon.alpha = 1f
                binding.progressIcon.setImageResource(AppResources.drawable.ic_icon_download_square)
            }

            // Track and fill both use the icon color, the background view appears, and the icon is
            // tinted with the background color so it stands out against the filled bar.
            DownloadStatus.Completed -> {
                binding.progressBar.setBackgroundColor(primaryIconColor)
                binding.progressBar.progressBarColor = primaryIconColor
                binding.progressBar.alpha = 1f
                binding.progressBackground.visibility = View.VISIBLE

                binding.progressIcon.setColorFilter(primaryBgColor)
                binding.progressIcon.alpha = 1f
                binding.progressIcon.setImageResource(AppResources.drawable.ic_icon_finder_down_arrow)
            }
        }

        binding.progressBar.progress = progress.clampedProgress
    }
}
