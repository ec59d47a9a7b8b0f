/*
 * Declares ListeningMarker, an empty singleton object with no members or state.
 */
package listening

object ListeningMarker
