/*
 * Notify event with no fields, existing as one shared object.
 */
package uievent

object Notify: UiEvent()
