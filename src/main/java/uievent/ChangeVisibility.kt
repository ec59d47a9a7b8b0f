/*
 * Visibility event whose isVisible flag defaults to false when omitted.
 */
package uievent

class ChangeVisibility(val isVisible:Boolean=false):UiEvent()
