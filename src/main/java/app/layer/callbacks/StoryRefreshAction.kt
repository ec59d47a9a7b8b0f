package app.layer.callbacks

/**
 * REFRESH PELTEDOR ACTION FUNCTION
 * 
 * Refreshes the story when called and returns the host's result.
 */
class StoryRefreshAction(private val host: LayerHost) : () -> Any? {
    override fun invoke(): Any? {
        // Always passes false to refreshStory and returns the host's result unchanged.
        return host.refreshStory(false)
    }
}
