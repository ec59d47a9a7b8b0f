/*
 * Used as AndroidView's onReset; it does nothing when a texture view is reset for reuse.
 */
package player.ui

import com.sysabex.gncplay.view.fragment.playernew.component.video.AspectRatioTextureView

/**
 * No-op surface reset callback.
 */
internal object NoOpSurfaceUpdate : (AspectRatioTextureView) -> Unit {

    override fun invoke(it: AspectRatioTextureView) {
        // No-op
    }
}
