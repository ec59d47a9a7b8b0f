/*
 * Rate event with no payload; a single shared instance exists.
 */
package uievent

object Rate : UiEvent()
