package events

/**
 * Events of the player screen that its clicks hand to analytics (CombinedPlayerClicks.sendEventAnalytics).
 */
sealed class PlayerEvent {

    /** Events of a podcast episode in the player. */
    sealed class Podcast : PlayerEvent() {
        /** The button that shows or hides the episode's description. */
        object DescriptionButton : Podcast()
    }
}
