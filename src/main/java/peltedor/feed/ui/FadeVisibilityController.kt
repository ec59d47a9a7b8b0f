/*
 * Inflates a feed item layout into the given holder, then shows or hides the holder with a 200 ms
 * alpha fade. Each new fade cancels any fade still running on the view.
 */
package peltedor.feed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.visibility.Visibility
import databinding.FeedItemBinding

internal class FadeVisibilityController(
    val holder: ViewGroup,
) {
    /**
     * Set when a fade starts, not when it ends, so it reports the requested state while the
     * animation runs.
     */
    var visibility = Visibility.HIDE
    private val binding = FeedItemBinding.inflate(
        LayoutInflater.from(holder.context)
    )

    init {
        holder.addView(binding.root)
    }

    fun setVisible(isVisible: Boolean) {
        if (isVisible) {
            fadeIn(holder)
        } else {
            fadeOut(holder)
        }
    }

    fun fadeOut(view: View) {
        view.animate().cancel()

        view.animate()
            .alpha(0f)
            .setDuration(200)
            .withStartAction {
                visibility = Visibility.HIDE
            }
            .withEndAction {
                // GONE is applied only after the fade ends, so the view stays on screen while it
                // fades.
                view.visibility = View.GONE
            }
    }

    fun fadeIn(view: View) {
        view.animate().cancel()

        view.animate()
            .alpha(1f)
            .setDuration(200)
            .withStartAction {
                visibility = Visibility.SHOW
                // Made visible at the start, because a GONE holder would otherwise fade in without
                // being seen.
                view.visibility = View.VISIBLE
            }
    }
}
