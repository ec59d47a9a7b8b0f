/*
 * One-method callback, handed to buildTrackerFromFileSystem to signal completion.
 */
package com.sysabex.gncplay.datastore

interface FileSystemCallback {
    fun onSuccess()
}
