/*
 * Holds player settings sent with music stream events; speed defaults to 1.
 */
package com.sysabex.gncplay.analytics

data class PlayerProperties(
    val playbackSpeed: Float = 1f,
)
