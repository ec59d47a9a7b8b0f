package uievent

/**
 * The step succeeded; the screen moves on. Carries no data; one instance is shared by all senders.
 */
object Success : UiEvent()
