package uievent

/**
 * The screen asked to navigate away (e.g. after a setting changed). Carries no data; one instance is shared by all senders.
 */
object NavigationEvent : UiEvent()
