/*
 * Callback that receives the chosen star rating or a dismissal.
 */
package app.rating

interface RatingCallback {
    fun onStarsSelected(rating: Float)
    fun onDismissed()
}
