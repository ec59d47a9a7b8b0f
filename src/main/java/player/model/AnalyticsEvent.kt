package player.model

/**
 * Story events the stories SDK records. The name is sent as the event's "event" value.
 */
enum class AnalyticsEvent {
    Selected,
    Viewed,
    Impression,
    Paused,
    Resumed,
    Seeked,
    Complete,
    Closed,
    Dismissed,
    ParseFailed,
}
