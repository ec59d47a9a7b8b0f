/*
 * Event wrapping one Payload object as its result data field.
 */
package uievent

import media.Payload

class ShowResult(val data: Payload) : UiEvent()
