package com.sysabex.gncplay.socket

/**
 * Reconnect policy of [FizyWebSocket]: after a failure the socket waits [reconnectInterval]
 * milliseconds, which doubles with each attempt (2 s, 4 s, 8 s ... at most 64 s), and gives up
 * after [MAX_ATTEMPTS] attempts in a row. A successful open calls [reset].
 */
class SocketOptions {

    var attempts: Int = 0
        private set

    /** The wait before the next attempt, in milliseconds. */
    var reconnectInterval: Int = INITIAL_INTERVAL_MS
        private set

    val shouldRetry: Boolean
        get() = attempts < MAX_ATTEMPTS

    /** Counts the attempt about to be made and doubles the wait for the one after it. */
    fun processAttempts() {
        attempts++
        reconnectInterval = (reconnectInterval * 2).coerceAtMost(MAX_INTERVAL_MS)
    }

    fun reset() {
        attempts = 0
        reconnectInterval = INITIAL_INTERVAL_MS
    }

    private companion object {
        const val INITIAL_INTERVAL_MS = 2_000
        const val MAX_INTERVAL_MS = 64_000
        const val MAX_ATTEMPTS = 10
    }
}
