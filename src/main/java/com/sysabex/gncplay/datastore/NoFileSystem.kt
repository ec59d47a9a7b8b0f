/*
 * Implements FizyFileSystem with an empty body, keeping no state and relying on the interface's
 * default members.
 */
package com.sysabex.gncplay.datastore

class NoFileSystem: FizyFileSystem {
}
