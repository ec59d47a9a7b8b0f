/*
 * Menu detail identified by containerKey alone. equals and hashCode use only that key, so two
 * instances with the same key are equal whatever state they inherit from MenuBaseDetail.
 */
package com.sysabex.gncplay.base.menu.data

class TopiaPlaylist(var containerKey: String = "") : MenuBaseDetail() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopiaPlaylist) return false

        if (containerKey != other.containerKey) return false

        return true
    }

    override fun hashCode(): Int {
        return containerKey.hashCode()
    }

    override fun toString(): String {
        return "TopiaPlaylist(containerKey=$containerKey)"
    }
}
