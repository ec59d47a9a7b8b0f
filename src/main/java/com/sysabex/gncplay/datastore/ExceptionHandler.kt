/*
 * Logs what a data store file holds, or just its size, so a broken store can be diagnosed. The two
 * file-reading methods catch any Exception raised while reading or logging rather than throwing
 * it.
 */
package com.sysabex.gncplay.datastore

import app.logging.Logger
import crashReporting.CrashReporter
import java.io.File

class ExceptionHandler(private val fizyLogger: Logger) {
    fun logStoreFile(tag: String, storeFile: File): String {
        return try {
            // Only files of 1 to 511,999 bytes are read, since 500 * 1024 = 512,000 is excluded; a
            // missing file has length 0, so it logs "file length 0".
            val content: String = if (
                storeFile.exists() &&
                storeFile.length() > 0 &&
                storeFile.length() < 500 * 1024) {
                storeFile.readText()
            } else {
                "file length ${storeFile.length()}"
            }
            fizyLogger.log(tag, content)
            // The same text that was logged is returned; on failure the caller gets the fixed
            // marker below instead.
            content
        } catch (e: Exception) {
            fizyLogger.log(tag, "HandleException exception", e)
            "InnerExceptionOccurred"
        }
    }

    fun handleException(tag: String, exception: Exception) {
        fizyLogger.log(tag, throwable = exception)
    }

    fun handleException(tag: String, storeFile: File, exception: Exception) {
        try {
            val content: String = if (
                storeFile.exists() &&
                storeFile.length() > 0 &&
                storeFile.length() < 500 * 1024) {
                storeFile.readText()
            } else {
                "file length ${storeFile.length()}"
            }
            // The cause is wrapped in a StoreException naming the file, so the entry carries both
            // the contents and the original error.
            fizyLogger.log(tag, content, StoreException("FileCorrupted:${storeFile.name}", exception))
        } catch (e: Exception) {
            // A failure while reading or logging is sent to the crash reporter rather than to the
            // logger.
            CrashReporter.recordException(StoreException("HandleException exception", e))
        }
    }
}
