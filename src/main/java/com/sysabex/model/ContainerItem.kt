/*
 * Immutable record of one item: identifiers, display fields, duration, last listening second and
 * explicit flag, with data-class equality and copy.
 */
package com.sysabex.model

data class ContainerItem(val id: String,
                         val name: String,
                         val parentId: Long,
                         val imageUrl: String,
                         val type: String,
                         val duration: Int,
                         val lastListeningSecond: Int,
                         val isExplicit: Boolean)
