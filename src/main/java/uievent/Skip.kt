/*
 * Skip event as a singleton object with no fields of its own.
 */
package uievent

object Skip : UiEvent()
