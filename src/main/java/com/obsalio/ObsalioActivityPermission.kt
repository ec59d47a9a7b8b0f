/*
 * Started through newIntent with a permission type; onCreate turns the type into a platform
 * permission and asks for it only when it is known, exists on this OS version and is not yet held.
 * The system's answer arrives in onRequestPermissionsResult, which reports it and closes the
 * screen.
 */
package com.obsalio

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

/**
 * A screen without content that asks for one permission and closes with the answer. The answer is
 * recorded as a log event for the server.
 */
class ObsalioActivityPermission : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type reads as -1 and, like any unknown type, maps to no permission; background
        // location exists only from Android 10 (Q), so older versions are never asked.
        val permission = when (intent.getIntExtra(EXTRA_PERMISSION_TYPE, -1)) {
            BACKGROUND_LOCATION_PERMISSION ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION else null
            else -> null
        }
        if (permission == null || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            finish()
            return
        }
        requestPermissions(arrayOf(permission), REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is cancelled, counts as not granted.
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        NMSDKModule.getRequestSender().sendRequestEvent(
            ObsalioLogEvent("permission", "${permissions.firstOrNull()} granted: $granted"),
        )
        finish()
    }

    companion object {
        const val BACKGROUND_LOCATION_PERMISSION = 1
        private const val EXTRA_PERMISSION_TYPE = "permission.type"
        private const val REQUEST_CODE = 11

        /**
         * NEW_TASK lets a context that is not an Activity start this screen.
         */
        @JvmStatic
        fun newIntent(context: Context, permissionType: Int): Intent =
            Intent(context, ObsalioActivityPermission::class.java)
                .putExtra(EXTRA_PERMISSION_TYPE, permissionType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
