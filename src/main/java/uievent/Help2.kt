/*
 * Help2 event, defined as a data-free singleton UI event object.
 */
package uievent

object Help2: UiEvent()
