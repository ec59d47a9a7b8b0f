/*
 * Shuffle event, a payload-free singleton matched by its identity.
 */
package uievent

object Shuffle : UiEvent()
