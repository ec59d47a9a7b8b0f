/*
 * Home event with no payload; receivers tell it apart by type.
 */
package uievent

object Home: UiEvent()
