/*
 * Runs an action only once a runtime permission is held. If the permission is already granted, the
 * action runs at once; otherwise the action is stored, the system request is launched, and the
 * registered callback runs it on grant. When the platform says a rationale should be shown, a
 * dialog appears instead and the action is neither run nor stored.
 */
package com.sysabex.gncplay.util

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionRequester(
    activityResultLauncher: ActivityResultCaller,
    componentActivity: ComponentActivity,
    permission: String,
) {
    private var permission: String
    private var componentActivity: ComponentActivity
    private var pendingAction: (() -> Unit)? = null
    private val permissionLauncher: ActivityResultLauncher<String>

    init {
        this.componentActivity = componentActivity
        this.permission = permission
        // Registration happens in the constructor because AndroidX requires
        // registerForActivityResult before the caller reaches STARTED, so create this object
        // during creation.
        permissionLauncher = activityResultLauncher.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            if (isGranted) {
                // On denial nothing runs, and the stored action stays until it is replaced.
                pendingAction?.invoke()
            }
        }
    }

    private fun hasPermission(): Boolean {
        // Write storage is checked through StoragePermissionHelper instead of checkSelfPermission.
        return if (permission == "android.permission.WRITE_EXTERNAL_STORAGE") {
            StoragePermissionHelper.hasStoragePermission(componentActivity)
        } else {
            ContextCompat.checkSelfPermission(
                componentActivity,
                permission,
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun runWithPermission(function: () -> Unit) {
        if (hasPermission()) {
            function()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                componentActivity,
                permission,
            )
        ) {
            // Only these three permissions have a dialog; for any other permission, this branch
            // does nothing.
            when (permission) {
                "android.permission.RECORD_AUDIO" -> {
                    PopupDialogs.showMicrophonePermission(
                        componentActivity,
                    )
                }

                "android.permission.WRITE_EXTERNAL_STORAGE" -> {
                    PopupDialogs.showReadWritePermission(
                        componentActivity,
                    )
                }

                "android.permission.CAMERA" -> {
                    PopupDialogs.showCameraPermission(
                        componentActivity,
                    )
                }
            }
        } else {
            // Only one action is kept, so a second call before the result arrives replaces the
            // first.
            pendingAction = function
            permissionLauncher.launch(permission)
        }
    }

    companion object {}
}
