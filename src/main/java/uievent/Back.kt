/*
 * Data-free singleton event; collectors match Back by identity or type.
 */
package uievent

object Back: UiEvent()
