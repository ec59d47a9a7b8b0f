/*
 * Passes each of the three rating events, unchanged, on to the wrapped listener. Because it
 * extends BaseObservable, data-binding layouts can hold it as an observable variable.
 */
package app.rating

import android.view.View
import androidx.databinding.BaseObservable

class RatingListenerAdapter(private val listener: RatingEventListener) : BaseObservable(), RatingEventListener {

    override fun onRemindMeLater(view: View) {
        listener.onRemindMeLater(view)
    }

    override fun onRateClick(view: View) {
        listener.onRateClick(view)
    }

    override fun onRatingChanged(ratingBar: View, rating: Float, fromUser: Boolean) {
        listener.onRatingChanged(ratingBar, rating, fromUser)
    }

}
