package uievent

/**
 * The edited list was saved. Carries no data; one instance is shared by all senders.
 */
object SuccessEvent : UiEvent()
