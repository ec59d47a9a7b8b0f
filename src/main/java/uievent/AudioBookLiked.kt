package uievent

/**
 * The audiobook was added to the likes. Carries no data; one instance is shared by all senders.
 */
object AudioBookLiked : UiEvent()
