/*
 * Supplies a single footer row with a refresh icon for a RecyclerView. Tapping the row spins the
 * icon in one-second turns and asks the UpdateListener given to the adapter for more suggestions,
 * passing the view holder itself as the EndListener. When onEnd is called, the repeat count drops
 * to zero so the spin stops repeating.
 */
package app.media

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SuggestionLayoutFooterBinding

class SuggestionAdapter(val updateListener: UpdateListener) : RecyclerView.Adapter<SuggestionAdapter.RefreshViewHolder>() {

	interface EndListener {
		fun onEnd()
	}

	interface UpdateListener {
		fun requestSuggestions(suggestionEndListener: EndListener)
	}

	inner class RefreshViewHolder(binding: SuggestionLayoutFooterBinding) : RecyclerView.ViewHolder(binding.root), EndListener {
		private var rotationAnimator: ValueAnimator? = null

		init {
			val refreshIView = binding.refreshIView
			rotationAnimator = createRotationAnimator(refreshIView)

			val backgroundLayout = binding.refreshLayout

			backgroundLayout.setOnClickListener {
				onRefreshClicked(it)
			}
		}

		private fun onRefreshClicked(it: View) {
			// onEnd leaves the count at zero, so it is restored here to let a second tap spin
			// endlessly again.
			rotationAnimator?.repeatCount = ValueAnimator.INFINITE
			rotationAnimator?.start()
			updateListener.requestSuggestions(this)
		}

		private fun createRotationAnimator(view: ImageView): ValueAnimator {
			// One turn runs from 0 to 360 degrees at constant speed, so repeated turns join
			// without a visible jump.
			return ValueAnimator.ofFloat(0f, 360f).apply {
				addUpdateListener {
					applyRotation(view, it)
				}

				duration = 1000
				repeatCount = ValueAnimator.INFINITE
				interpolator = LinearInterpolator()
			}
		}

		private fun applyRotation(imageView: ImageView, updatedAnimation: ValueAnimator) {
			val value = updatedAnimation.animatedValue as Float
			imageView.rotation = value
		}

		override fun onEnd() {
			rotationAnimator?.repeatCount = 0
		}
	}

	override fun onBindViewHolder(holder: RefreshViewHolder, position: Int) {
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefreshViewHolder {
		val binding = SuggestionLayoutFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return RefreshViewHolder(binding)
	}

	override fun getItemCount(): Int {
		// The footer is always exactly one row.
		return 1
	}
}
