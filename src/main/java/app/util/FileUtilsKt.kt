/*
 * Deletes the given file, if any, and logs only when deletion succeeds.
 */
@file:JvmName("FileUtilsKt")

package app.util

import android.util.Log
import java.io.File

fun deleteFile(file: File?) { file?.takeIf { it.delete() }?.let { Log.i("File", "deleted") } }
