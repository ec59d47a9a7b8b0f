/*
 * Select event with nothing attached, defined as a singleton object.
 */
package uievent

object Select: UiEvent()
