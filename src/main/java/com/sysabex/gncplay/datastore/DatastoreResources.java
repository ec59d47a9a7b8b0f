/*
 * Non-instantiable final class with no members beyond its private constructor.
 */
package com.sysabex.gncplay.datastore;

public final class DatastoreResources {
    private DatastoreResources() {
        // Prevent instantiation
    }
}
