/*
 * Maps integer keys to marital states; fromKey falls back to NOT_SPECIFIED for any key that
 * matches no entry.
 */
package com.obsalio

enum class MaritalStatus(val key: Int) {
    SINGLE(0),
    MARRIED(1),
    NOT_SPECIFIED(2);

    companion object {
        @JvmStatic
        fun fromKey(key: Int): MaritalStatus {
            return MaritalStatus.values().find { it.key == key } ?: NOT_SPECIFIED
        }
    }
}
