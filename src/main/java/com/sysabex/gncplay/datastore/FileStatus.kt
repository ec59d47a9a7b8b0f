/*
 * Three-way answer to whether a downloaded file exists, allowing unknown.
 */
package com.sysabex.gncplay.datastore

enum class FileStatus {
    EXIST,
    NOT_EXIST,
    CAN_NOT_DETERMINED
}
