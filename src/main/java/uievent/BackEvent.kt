package uievent

/**
 * The screen asked to go back. Carries no data; one instance is shared by all senders.
 */
object BackEvent : UiEvent()
