/*
 * Names the three origins playlist data can come from: cache, file, network.
 */
package app.playlist4

enum class SourceType { CACHE, FILE, NETWORK }
