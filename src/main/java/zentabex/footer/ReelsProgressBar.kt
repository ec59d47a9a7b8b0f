/*
 * Draws reel playback progress as a layered drawable tinted from the config. The bar is hidden
 * from accessibility services and starts empty on a 0–1000 scale.
 */
package zentabex.footer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.graphics.drawable.DrawableCompat
import com.fentavio.peltedor.R
import com.fentavio.peltedor.zentabex.config.PeltedorZentaBexConfig
import app.util.ContextDrawables

@SuppressLint("ViewConstructor")
class ReelsProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val config: PeltedorZentaBexConfig
) : ProgressBar(context, null, defStyleAttr) {

    init {
        progressDrawable = ContextDrawables.getDrawable(context, R.drawable.reels_progress_bar)
        // This hides the bar and any descendants from accessibility services.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

        applyProgressColors()
        resetProgress()
    }

    private fun getProgressLayerDrawable(): LayerDrawable {
        // The cast requires the reels_progress_bar drawable to be a LayerDrawable containing
        // background and progress layers, otherwise it throws.
        return progressDrawable as LayerDrawable
    }

    /**
     * progressBarColor needs at least two entries. Index 1 tints the background and index 0 the
     * fill, each only when peltedorStyle gives no color.
     */
    internal fun applyProgressColors() {
        DrawableCompat.setTint(
            getProgressLayerDrawable().findDrawableByLayerId(android.R.id.background),
            config.peltedorStyle?.progressBackgroundColor ?: config.story.progressBarColor[1]
        )

        DrawableCompat.setTint(
            getProgressLayerDrawable().findDrawableByLayerId(android.R.id.progress),
            config.peltedorStyle?.progressColor ?: config.story.progressBarColor[0]
        )
    }

    internal fun resetProgress() {
        // With max set to 1000, progress is in thousandths, so a value of 500 draws the bar half
        // full.
        setProgress(0)
        max = 1000
    }

    internal val currentPlayTime: Long
        get() = 0L
}
