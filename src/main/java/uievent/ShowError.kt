/*
 * Error event carrying a message string exactly as it was supplied.
 */
package uievent

class ShowError(val msg:String):UiEvent()
