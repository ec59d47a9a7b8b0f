/*
 * Holds one process-wide helper that runs a caller's action only once the Bluetooth connect
 * permission is in place. initialize must run before getInstance, and register must be given an
 * activity before requestBluetoothPermission does anything. release drops the activity, the
 * launcher and any waiting action. When the permission is missing and no rationale is due, the
 * action is stored and runs from the launcher's result callback if the user grants the permission.
 */
package com.sysabex.gncplay.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class BluetoothPermissionHelper(private val context: Context) {
    
    companion object {
        private var instance: BluetoothPermissionHelper? = null
        
        @JvmStatic
        fun getInstance(): BluetoothPermissionHelper {
            // Throws NullPointerException if initialize has not been called yet.
            return instance!!
        }
        
        @JvmStatic
        fun initialize(context: Context) {
            instance = BluetoothPermissionHelper(context)
        }
    }
    
    private var activity: ComponentActivity? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var pendingAction: (() -> Unit)? = null
    
    fun register(activity: ComponentActivity) {
        this.activity = activity
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, so
        // register belongs in the activity's early setup.
        this.permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            handlePermissionResult(isGranted)
        }
    }
    
    fun release() {
        activity = null
        permissionLauncher = null
        pendingAction = null
    }
    
    @RequiresApi(Build.VERSION_CODES.S)
    private val permission: String = Manifest.permission.BLUETOOTH_CONNECT
    
    fun hasBluetoothPermission(): Boolean =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            /**
             * Below Android 12 the connect permission is not a runtime permission, so it counts as
             * granted.
             */
            true
        else ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    
    fun requestBluetoothPermission(action: () -> Unit) {
        // With no registered activity or launcher the request is dropped and action never runs,
        // even on older Android versions.
        if (activity == null) return
        if (permissionLauncher == null) return
        
        // Permission does not required. Invoke and return.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            action()
            return
        }
        
        val activity = activity!!
        val permission = permission
        
        when {
            // Permission already granted. Invoke and return.
            hasBluetoothPermission() -> action()
            // We need a dialog message. Show dialog
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> {
                // In this branch action is neither stored nor run, so the caller has to request
                // again after the dialog.
                PopupDialogs.showBluetoothPermission(activity)
            }
            // No need for additional information panel. Request permission.
            else -> {
                pendingAction = action
                permissionLauncher!!.launch(permission)
            }
        }
    }
    
    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // On denial pendingAction is left as it is until the next launch overwrites it or
            // release clears it.
            pendingAction?.invoke()
            pendingAction = null
        }
    }
}
