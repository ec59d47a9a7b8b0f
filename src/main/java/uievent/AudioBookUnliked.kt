package uievent

/**
 * The audiobook was removed from the likes. Carries no data; one instance is shared by all senders.
 */
object AudioBookUnliked : UiEvent()
