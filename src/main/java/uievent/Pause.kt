/*
 * Pause event as a singleton object that holds no state.
 */
package uievent

object Pause : UiEvent()
