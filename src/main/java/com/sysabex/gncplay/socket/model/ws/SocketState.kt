/*
 * Names the socket's states as a sealed hierarchy. Only Waiting carries data, its seconds count.
 * Because these are plain classes, two separate instances never compare equal.
 */
package com.sysabex.gncplay.socket.model.ws

sealed class SocketState {
    class Created : SocketState()
    class Connecting : SocketState()
    class Authenticating : SocketState()
    class Connected : SocketState()
    class Disconnecting : SocketState()
    class Disconnected : SocketState()
    class Waiting(val seconds: Int) : SocketState()
    class ForceReconnect : SocketState()
    class Errored : SocketState()
}
