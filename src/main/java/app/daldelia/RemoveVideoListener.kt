package app.daldelia

import androidx.transition.Transition

/**
 * Listens to the hide transition of a [StoryVideoView]
 */
internal class RemoveVideoListener(
    private val videoView: StoryVideoView
) : Transition.TransitionListener {
    /**
     * Only d does anything: it re-adds the view's texture view. The other callbacks are empty.
     */
    override fun a(transition: Transition) {
    }

    override fun b(transition: Transition) {
    }

    override fun c(transition: Transition) {
    }

    override fun d(transition: Transition) {
        // Re-attach the texture view
        videoView.resetTextureView()
    }

    override fun e(transition: Transition) {
    }
}
