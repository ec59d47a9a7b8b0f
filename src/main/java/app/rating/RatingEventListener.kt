/*
 * Handlers for remind-later clicks, rate clicks and rating changes on views.
 */
package app.rating

import android.view.View

interface RatingEventListener {

    fun onRemindMeLater(view: View)

    fun onRateClick(view: View)

    fun onRatingChanged(ratingBar: View, rating: Float, fromUser: Boolean)

}
