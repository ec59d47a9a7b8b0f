/*
 * Offline status: none, all items offline, or only some offline.
 */
package app.media3

enum class OfflineState {
    NONE,
    OFFLINE_ALL,
    OFFLINE_PARTIAL
}
