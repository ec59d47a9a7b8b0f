/*
 * Stateless Feedback event; one instance is shared by all senders.
 */
package uievent

object Feedback: UiEvent()
