/*
 * Singleton Cancel event with no fields; one shared instance exists.
 */
package uievent

object Cancel : UiEvent()
