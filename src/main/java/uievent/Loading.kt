/*
 * Event holding a single flag saying whether loading is active.
 */
package uievent

class Loading(val isLoading:Boolean):UiEvent()
