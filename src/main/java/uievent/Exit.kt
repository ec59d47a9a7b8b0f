/*
 * Singleton Exit event carrying nothing beyond its own type.
 */
package uievent

object Exit: UiEvent()
