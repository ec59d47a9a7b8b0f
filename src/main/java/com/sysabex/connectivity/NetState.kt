/*
 * Three connectivity states that code can report: online, offline, STATE_FIZY_OFFLINE.
 */
package com.sysabex.connectivity

enum class NetState {
    STATE_ONLINE,
    STATE_OFFLINE,
    STATE_FIZY_OFFLINE
}
