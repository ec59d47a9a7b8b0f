/*
 * Lists the four profile operations with their wire names; fromRawName gives null for any name
 * matching none.
 */
package com.obsalio

enum class NMProfileOperation(val rawName: String) {
    ADD("ADD"), REMOVE("REMOVE"), SET("SET"), UNSET("UNSET");

    companion object {
        @JvmStatic
        fun fromRawName(rawName: String) = values().firstOrNull { it.rawName == rawName }
    }
}
