/*
 * Event carrying a single media playlist id as a String.
 */
package uievent

class OpenPlaylist(val mediaPlaylistId: String) : UiEvent()
