/*
 * Wraps an optional PartionUpdateList in its data field.
 */
package com.sysabex.gncplay.socket.model.ws.incoming

data class PartitionUpdate(val data: PartionUpdateList?)
