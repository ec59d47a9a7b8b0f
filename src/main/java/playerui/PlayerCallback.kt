package playerui

/**
 * A request of the player's host that the player screen answers by resetting its open sheets
 * (PlayerScreen keys its reset on the [CallbackState] holding it).
 */
interface PlayerCallback

/** One request; a new object each time, so an equal request still changes the state. */
class CallbackEvent(val callback: PlayerCallback)

/** The last request the player was given (none at first). */
data class CallbackState(val event: CallbackEvent? = null)
