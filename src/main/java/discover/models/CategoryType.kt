/*
 * Discover tabs, each pairing a menu data key with its analytics label.
 */
package discover.models

enum class CategoryType(val menuKey: String, val tabAnalyticsName: String) {
    ALL("allContainers", "Tümü"),
    MUSIC("musicContainers", "Müzik"),
    PODCAST("podcastContainers", "Podcast"),
    AUDIOBOOK("audiobookContainers", "AudioBook");
}
