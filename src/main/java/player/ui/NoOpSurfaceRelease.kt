/*
 * Used as AndroidView's onRelease; it does nothing, so the texture view is left as it is.
 */
package player.ui

import com.sysabex.gncplay.view.fragment.playernew.component.video.AspectRatioTextureView

/**
 * No-op surface release callback.
 */
internal object NoOpSurfaceRelease : (AspectRatioTextureView) -> Unit {

    override fun invoke(it: AspectRatioTextureView) {
        // No-op
    }
}
