/*
 * Payload-free Done event; every send reuses the same object.
 */
package uievent

object Done: UiEvent()
