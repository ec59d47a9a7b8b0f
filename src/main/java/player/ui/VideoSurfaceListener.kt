package player.ui

import android.view.TextureView

/**
 * The listener of the player's video texture (PlayerVideoView attaches it to the view, and tells it
 * directly of a texture that was already available), with the receiver of the full-screen buttons.
 */
interface VideoSurfaceListener : TextureView.SurfaceTextureListener {

    /** Receives the maximize (true) and minimize (false) requests of the video's full-screen buttons. */
    val orientationListener: OrientationListener?

    fun interface OrientationListener {
        fun onOrientationChangeRequested(requestMaximize: Boolean)
    }
}
