package network

/**
 * What the API client, the feed senders and the interceptors ask of the network monitor
 * (NetworkMonitor implements it).
 */
interface Connectivity {

    /** Whether the monitor is in use. */
    var enabled: Boolean

    /** Records a new state (e.g. offline after a failed call, online after a good answer). */
    fun updateState(newState: ConnectionState)

    /** True only while the state is STATE_ONLINE. */
    fun isConnected(): Boolean
}
