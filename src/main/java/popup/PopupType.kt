/*
 * Popup kinds: none, or a deeplink opened with or without playback.
 */
package popup

enum class PopupType {
    NONE,
    DEEPLINK_WITHOUT_PLAY,
    DEEPLINK_WITH_PLAY
}
