/*
 * Close event as a stateless singleton, matched by identity.
 */
package uievent

object Close : UiEvent()
