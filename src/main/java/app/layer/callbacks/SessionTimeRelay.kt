package app.layer.callbacks

/**
 * SESSION TIME CALLBACK RELAY
 * 
 * Forwards session time updates to the host's onSessionTimeUpdated handler, if set.
 */
class SessionTimeRelay(private val host: LayerHost) : (Long?) -> Unit {
    override fun invoke(sessionTime: Long?) {
        // A null session time is forwarded unchanged. Without a handler the update is ignored.
        host.onSessionTimeUpdated?.invoke(sessionTime)
    }
}
