/*
 * Sealed root of the event types; also nests Idle, Empty, Banner and Splash.
 */
package uievent

sealed class UiEvent {

    object Idle : UiEvent()

    object Empty : UiEvent()

    class Banner(val title: String, val subTitle: String) : UiEvent()

    object Splash : UiEvent()
}
