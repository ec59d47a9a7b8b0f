/*
 * Login event as a payload-free singleton shared across all sends.
 */
package uievent

object Login : UiEvent()
