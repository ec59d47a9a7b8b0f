package uievent

/**
 * The edit ended with nothing changed. Carries no data; one instance is shared by all senders.
 */
object NoChangeEvent : UiEvent()
