/*
 * Event carrying a single name string as its only field.
 */
package uievent

class ShowTitle(val name:String):UiEvent()
