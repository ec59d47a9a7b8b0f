/*
 * Wraps a themes id string as an immutable value compared by content.
 */
package api.params

data class GetThemePlayListsParams(val themesId: String)
