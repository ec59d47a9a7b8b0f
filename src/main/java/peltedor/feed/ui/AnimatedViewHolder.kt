/*
 * Inflates a layout into a given container and fades that container in or out over 200 ms when its
 * visibility is toggled.
 */
package peltedor.feed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.cache.LocalizedStrings
import app.visibility.Visibility
import databinding.AnimatedViewBinding

internal class AnimatedViewHolder internal constructor(
    private val holder: ViewGroup,
    private val localizationManager: LocalizedStrings
) {

    private var binding: AnimatedViewBinding = AnimatedViewBinding.inflate(LayoutInflater.from(holder.context))

    init {
        holder.addView(binding.root)
    }

    internal fun setVisible(visible: Boolean) {
        if (visible) {
            showWithFade(holder)
        } else {
            hideWithFade(holder)
        }
    }

    internal fun hideWithFade(view: View) {
        // Cancelling first stops a running fade-in from fighting this fade-out.
        view.animate().cancel()
        view
            .animate()
            .alpha(0.0f)
            .setDuration(200)
            .withStartAction {
                Visibility.HIDE
            }
            .withEndAction {
                // GONE is set only after the fade ends, so the view stays laid out while it fades.
                view.visibility = View.GONE
            }
    }

    internal fun showWithFade(view: View) {
        view.animate().cancel()
        view
            .animate()
            .alpha(1.0f)
            .setDuration(200)
            .withStartAction {
                Visibility.SHOW
                // The view is made VISIBLE at the start because a GONE view would fade in unseen;
                // a cancelled fade-out never runs its end action, so it cannot hide the view
                // again.
                view.visibility = View.VISIBLE
            }
    }
}
