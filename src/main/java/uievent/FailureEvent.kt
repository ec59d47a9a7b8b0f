package uievent

/**
 * Saving the edited list failed. Carries no data; one instance is shared by all senders.
 */
object FailureEvent : UiEvent()
