package uievent

/**
 * The player cache was turned off; its stored media is to be deleted. Carries no data; one instance is shared by all senders.
 */
object PlayerCacheEvent : UiEvent()
