/*
 * Finds an app-specific external folder that accepts new files, checks the free space on it and
 * copies files. findWritableDir takes only the first folder from getExternalFilesDirs, runs
 * checkWritable on it and returns it on success. checkWritable remembers the last folder that
 * passed in writableDir, so a later call with the same folder skips the disk test. Errors go to
 * TLoggerManager, but a single hasLoggedError flag is shared by every failure branch, so after the
 * first logged failure of any kind, later failures stay silent.
 */
package app.storage

import android.content.Context
import android.os.StatFs
import androidx.core.content.ContextCompat
import com.sysabex.model.api.manager.TLoggerManager
import com.sysabex.model.util.LoggingException
import tlogger.FileLogger
import java.io.Closeable
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

object FileUtils {

    // Only the first failure is logged.
    private val hasLoggedError = AtomicBoolean(false)

    /**
     * Null closeables are skipped, and any Exception thrown by close is swallowed, so this never
     * throws an Exception.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {}
    }

    // Last folder that passed the write check.
    @JvmStatic
    private var writableDir: File? = null

    /**
     * Returns null for a null context, an empty folder array, a null first entry or a first folder
     * that fails the check; later entries in the array are never tried.
     */
    @JvmStatic
    fun findWritableDir(context: Context?): File? {
        if (context == null) {
            if (hasLoggedError.compareAndSet(false, true)) {
                TLoggerManager.log(
                    FileLogger.Level.ERROR,
                    "FileUtils",
                    "Context is null",
                    LoggingException("Context is null"),
                    0
                )
            }
            return null
        }
        val dirs = ContextCompat.getExternalFilesDirs(context, null)
        if (dirs.isEmpty()) {
            if (hasLoggedError.compareAndSet(false, true)) {
                TLoggerManager.log(
                    FileLogger.Level.ERROR,
                    "FileUtils",
                    "Folders are null",
                    LoggingException("Folders are null"),
                    0
                )
            }
            return null
        }
        val dir = dirs.firstOrNull()
        if (dir != null) {
            // Passing the cached writableDir means a folder that passed before returns true at
            // once, and checkWritable also refreshes that cache.
            val pair = checkWritable(dir, writableDir)
            if (pair.first) {
                // This INFO line is logged on every successful call, because hasLoggedError does
                // not limit it.
                TLoggerManager.log(
                    FileLogger.Level.INFO,
                    "FileUtils",
                    "can read and write folder ${dir.absolutePath}",
                    null,
                    0
                )
                return dir
            } else if (hasLoggedError.compareAndSet(false, true)) {
                val descriptions = describeFolders(dirs)
                val exception = pair.second
                // pair.second holds the exception caught by checkWritable, or null when the folder
                // was not a readable, writable directory or createNewFile returned false.
                if (exception != null) {
                    TLoggerManager.log(
                        FileLogger.Level.INFO,
                        "FileUtils",
                        "can not create test file:$descriptions",
                        exception,
                        0
                    )
                } else {
                    TLoggerManager.log(
                        FileLogger.Level.INFO,
                        "FileUtils",
                        "can not create test file:$descriptions",
                        null,
                        0
                    )
                }
            }
        } else if (hasLoggedError.compareAndSet(false, true)) {
            val descriptions = describeFolders(dirs)
            TLoggerManager.log(
                FileLogger.Level.ERROR,
                "FileUtils",
                descriptions,
                LoggingException(descriptions),
                0
            )
        }
        return null
    }

    /**
     * Writes one line per entry; for example, two folders with the second null give "index:0 is
     * <path>" and "index:1 is folder is null".
     */
    private fun describeFolders(dirs: Array<File?>) = buildString {
        dirs.forEachIndexed { index, file ->
            if (file == null) {
                append("index:$index is folder is null")
            } else {
                append("index:$index is ${file.absolutePath}")
            }
            appendLine()
        }
    }

    /**
     * Checks that [dir] can be read and written by creating a test file in it.
     * A folder equal to [lastWritableDir] is taken as writable without a new check.
     */
    @JvmStatic
    fun checkWritable(dir: File, lastWritableDir: File?): Pair<Boolean, Exception?> {
        return try {
            // Equality is File.equals, a path comparison, so the cached folder counts as writable
            // without touching the disk.
            if (dir != lastWritableDir) {
                if (dir.isDirectory && dir.canRead() && dir.canWrite()) {
                    val testFile =
                        File(dir, "temp.file")
                    // A temp.file left by an earlier check goes first, so createNewFile tells
                    // whether the folder takes a new file.
                    testFile.deleteRecursively()
                    val canCreateFile = testFile.createNewFile()
                    if (canCreateFile) {
                        testFile.deleteRecursively()
                    }
                    // The cache is set only when the test file was created, and it is cleared on
                    // every failing path, including the catch below.
                    writableDir = if (canCreateFile) dir else null
                    canCreateFile to null
                } else {
                    writableDir = null
                    false to null
                }
            } else {
                true to null
            }
        } catch (ex: Exception) {
            // Any Exception from the file checks clears the cache and is returned to the caller
            // for logging.
            writableDir = null
            false to ex
        }
    }

    @JvmStatic
    fun hasFreeSpace(context: Context, requiredMegaFreeSpace: Int): Boolean {
        val exDir = findWritableDir(context) ?: return false
        var freeSpace = -1L
        try {
            val stat = StatFs(exDir.path)
            val megabyte = 1024L * 1024L
            // Example: 1,000,000 available blocks of 4096 bytes are 4,096,000,000 bytes, which
            // integer division by 1,048,576 turns into 3906 MB.
            freeSpace = (stat.availableBlocksLong * stat.blockSizeLong) / megabyte
        } catch (_: Exception) {
        }
        // -1 marks a StatFs failure; the comparison is strict, so 3906 MB free against 3906
        // required returns false.
        if (freeSpace != -1L) {
            if (freeSpace > requiredMegaFreeSpace) {
                return true
            }
        }
        return false
    }

    /**
     * copyTo with overwrite set to true replaces an existing dest, and it throws when source does
     * not exist.
     */
    @JvmStatic
    fun copyFile(source: File, dest: File) {
        // A failed copy throws to the caller, which then does not count dest as written.
        source.copyTo(dest, true)
    }
}
