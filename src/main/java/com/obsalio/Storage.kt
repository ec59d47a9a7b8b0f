package com.obsalio

/**
 * Key-value store for the SDK's own state.
 */
interface Storage {
    fun put(key: String, value: String?)
    fun get(key: String): String?
}
