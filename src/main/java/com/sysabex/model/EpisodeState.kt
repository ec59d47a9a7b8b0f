/*
 * Listening status of an episode, each state paired with a fixed integer value.
 */
package com.sysabex.model

enum class EpisodeState(val value: Int) {
    NotListened(0),
    Listened(1)
}
