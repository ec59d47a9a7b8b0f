/*
 * Holds a node name and a partition number; partition update checks compare against this
 * partition.
 */
package com.sysabex.gncplay.socket.model.api

data class LocateResponse(
    val node: String,
    val partition: Int
)
