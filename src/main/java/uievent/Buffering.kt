/*
 * Event carrying one flag telling whether buffering is currently on.
 */
package uievent

class Buffering(val isBuffering: Boolean) : UiEvent()
