/*
 * Pairs each server command with its integer code. UNKNOWN uses -1, and an envelope carrying
 * UNKNOWN fails the isValid check.
 */
package com.sysabex.gncplay.socket.model.ws.incoming

enum class ServerCommand(val value: Int) {
    UNKNOWN(-1),
    HEART_BEAT(0),
    PARTITION_UPDATE(1),
    TOKEN_TIME_OUT(10),
    ACTIVE_SESSION(104),
    FORCE_LOGOUT(106),
    STOPPED_BY_OTHER(107),
    LISTENING_PACKAGE_UPDATE(110),
    DOWNLOAD_PACKAGE_UPDATE(111),
    SKIP_STATUS_UPDATE(112)
}
