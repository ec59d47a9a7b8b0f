package app.profile.edit

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * How long a [FeedbackMessage] stays under the edited field: an error a little longer than the
 * "accepted" note, so it can be read before it goes.
 */
object FeedbackDurations {
    fun errorDuration(): Duration = 4.seconds

    fun successDuration(): Duration = 2.seconds
}
