/*
 * Audiobook progress filters, each giving a menu key, an id string and an analytics tab name; All
 * leaves the last two empty.
 */
package app.audiobooks

enum class AudioBooksFilterType(
    val menuKey: String,
    val id: String,
    val tabAnalyticsName: String
) {
    All("all", "", ""),
    NOT_STARTED("notStartedFilters", "0", "NotStarted"),
    CONTINUES("continueFilters", "1", "Continues"),
    NATURAL_COMPLETED("markedFilters", "2", "NaturalCompleted"),
    MARKED_COMPLETED("completedFilters", "3", "MarkedCompleted"),
}
