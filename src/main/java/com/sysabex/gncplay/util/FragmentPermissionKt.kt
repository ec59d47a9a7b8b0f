/*
 * Asks for the legacy storage permissions from a fragment below Android 13. On 13 and later it
 * returns without asking, so no result callback arrives.
 */
@file:JvmName("FragmentPermissionKt")

package com.sysabex.gncplay.util

import android.os.Build
import androidx.fragment.app.Fragment

fun Fragment.requestStoragePermissions(requestCode: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return // TIRAMISU and above don't need permission
    requestPermissions(StoragePermissionHelper.STORAGE_PERMISSIONS, requestCode)
}
