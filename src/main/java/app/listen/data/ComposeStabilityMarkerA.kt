/*
 * Declares an empty singleton object with no members or state.
 */
package app.listen.data

object ComposeStabilityMarkerA
