/*
 * Stand-in for the in-memory cache of the Store library (com.dropbox.android.external.cache3, a Guava
 * cache subset; not served by Maven Central). Only the members the app calls, with the library's names.
 */
package com.dropbox.android.external.cache3;

public interface Cache<K, V> {
    /** The value kept for the key, or null when there is none or it has expired. */
    V getIfPresent(Object key);

    /** Keeps the value for the key, replacing any earlier one. */
    void put(K key, V value);

    /** Drops every entry. */
    void invalidateAll();
}
