/*
 * Identifies which of three audio settings an item refers to.
 */
package audio.settings

enum class AudioItemType {
    PLAYBACK, PLAYBACK_WIFI, DOWNLOAD
}
