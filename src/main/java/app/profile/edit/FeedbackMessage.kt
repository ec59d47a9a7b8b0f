/*
 * Closed set of feedback notices: free text that defaults to an error icon and duration, or a
 * string resource that defaults to success styling.
 */
package app.profile.edit

import com.sysabex.gncplay.R
import kotlin.time.Duration

sealed class FeedbackMessage {
    class TextMessage(
        val message: String,
        val iconRes: Int = R.drawable.baseline_close_24,
        val duration: Duration = FeedbackDurations.errorDuration()
    ) : FeedbackMessage()

    class ResourceMessage(
        val messageRes: Int = R.string.user_name_check_approved,
        val iconRes: Int = R.drawable.baseline_check_24,
        val duration: Duration =  FeedbackDurations.successDuration()
    ) : FeedbackMessage()

    /**
     * Singleton for the case where nothing is shown.
     */
    object NoMessage: FeedbackMessage()
}
