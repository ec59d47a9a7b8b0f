/*
 * Singleton Report event carrying no data of its own at all.
 */
package uievent

object Report: UiEvent()
