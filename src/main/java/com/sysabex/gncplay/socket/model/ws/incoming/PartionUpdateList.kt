/*
 * Holds an optional list of partition numbers and an optional node id.
 */
package com.sysabex.gncplay.socket.model.ws.incoming

data class PartionUpdateList(val partitions: List<Int>?, val nodeId: String?)
