package com.obsalio

/**
 * Gender types of user.
 *
 */
enum class Gender(val key: Int) {
    /**
     * Male gender type.
     */
    MALE(0),

    /**
     * Female gender type.
     */
    FEMALE(1),

    /**
     * Unspecified gender type.
     */
    NOT_SPECIFIED(2)
    ;

    companion object {
        @JvmStatic
        fun fromKey(key: Int): Gender {
            // Unknown keys map to NOT_SPECIFIED instead of throwing, e.g. fromKey(7).
            return entries.firstOrNull { it.key == key } ?: NOT_SPECIFIED
        }
    }
}
