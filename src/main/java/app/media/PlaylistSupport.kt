/*
 * Declares an abstract base that adds no members to SuggestionListener.
 */
package app.media

abstract class PlaylistSupport : SuggestionListener {
}
