package network

/**
 * The app's view of the network. STATE_FIZY_OFFLINE: a network is there, but the service does not
 * answer (NetworkMonitor's reachability check failed with another code than 401/403).
 */
enum class ConnectionState {
    STATE_ONLINE,
    STATE_OFFLINE,
    STATE_FIZY_OFFLINE
}
