/*
 * Receives the outcome of a rating check as an integer code.
 */
package app.rater

interface RatingCallback {
    fun onResult(result: Int)
}
