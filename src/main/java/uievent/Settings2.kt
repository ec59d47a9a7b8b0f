/*
 * Settings2 event, a single stateless object shared by all senders.
 */
package uievent

object Settings2: UiEvent()
