/*
 * Refresh event, a stateless singleton matched purely by its type.
 */
package uievent

object Refresh: UiEvent()
