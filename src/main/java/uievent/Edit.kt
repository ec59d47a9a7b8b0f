package uievent

/**
 * The user asked to edit. Carries no data; one instance is shared by all senders.
 */
object Edit : UiEvent()
