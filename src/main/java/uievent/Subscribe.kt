package uievent

/**
 * The user subscribed (to the audiobook). Carries no data; one instance is shared by all senders.
 */
object Subscribe : UiEvent()
