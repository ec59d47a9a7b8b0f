package uievent

/**
 * The user joined the family plan. Carries no data; one instance is shared by all senders.
 */
object FamilyJoined : UiEvent()
