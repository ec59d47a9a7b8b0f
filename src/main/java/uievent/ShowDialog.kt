/*
 * Dialog event with title and error text, both defaulting to empty strings.
 */
package uievent

class ShowDialog(val title: String = "", val error: String = "") : UiEvent()
