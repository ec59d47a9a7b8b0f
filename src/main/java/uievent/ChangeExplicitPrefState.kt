package uievent

/**
 * The explicit-content preference changed. Carries no data; one instance is shared by all senders.
 */
object ChangeExplicitPrefState : UiEvent()
