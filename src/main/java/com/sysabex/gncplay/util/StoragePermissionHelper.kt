/*
 * Reports whether storage access is in place. It is always true on Android 13 and later; otherwise
 * it is true if any entry in STORAGE_PERMISSIONS is granted.
 */
package com.sysabex.gncplay.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object StoragePermissionHelper {
    
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> true // No permission needed for Android 13+
        else -> STORAGE_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
    
    /**
     * requestStoragePermissions uses this same array, so the check and the request cover the same
     * permissions.
     */
    val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
