/*
 * Wraps a single query string as an immutable value compared by content.
 */
package api.params

data class GetAutoSearchParams(val query: String)
