/*
 * Forwards each session time value to the owner's onSessionTimeUpdated callback, and does nothing
 * while that callback is null.
 */
package app.layer.views

class SessionTimeAdapter(private val owner: StoryController) : Function1<Long, Unit> {
    override fun invoke(time: Long) {
        owner.onSessionTimeUpdated?.invoke(time)
    }
}
