/*
 * Singleton Next event; it carries no data, only its type.
 */
package uievent

object Next : UiEvent()
