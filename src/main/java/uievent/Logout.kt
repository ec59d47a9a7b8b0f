/*
 * Logout event: one stateless object, compared by identity when matched.
 */
package uievent

object Logout: UiEvent()
