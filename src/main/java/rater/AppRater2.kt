/*
 * Contract for rating-prompt bookkeeping: read the current state and record ratings, counts,
 * install date and last show time.
 */
package rater

import app.rater.AppRaterParameters

interface AppRater2 {
    val state: AppRaterParameters?
    fun saveRating(rating: Float)
    fun resetInitDate()
    fun incrementLoginCount()
    fun incrementListenCount()
    fun describe(): String
    fun resetCounts()
    fun recordShown()
}
