/*
 * Asks for the notification permission, then closes. It chooses between the system permission
 * dialog and the app's notification settings screen using a stored request count and the rationale
 * flag. A dialog result is reported through requestSender and saved in stateManager. The settings
 * path instead ends on the user's return in onResume, without reporting anything.
 */
package com.obsalio

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

@RequiresApi
class ObsalioActivityPushNotificationPermission : AppCompatActivity() {

    /**
     * POST_NOTIFICATIONS exists only from API 33, so this activity assumes a runtime permission
     * model with that permission.
     */
    private val PUSH_NOTIFICATION_PERMISSION = Manifest.permission.POST_NOTIFICATIONS
    private val PERMISSION_REQUEST_CODE = 1
    private var isSettingsVisited = false
    private var requestSender = NMSDKModule.getRequestSender()
    private var stateManager = NMSDKModule.getStateManager()

    private fun requestNotificationPermissions() {
        val permissions = listOf(PUSH_NOTIFICATION_PERMISSION)
        // Trace: with a count of 0 and no rationale, settings opens. With a count of 0 and the
        // rationale shown, the count is set to 1 and the dialog opens. With a count of 1 or more,
        // the dialog opens.
        val isFirstAttemptToRequest = this.stateManager.getNotificationPermissionRequestCount() <= 0
        var shouldGotoSettings = isFirstAttemptToRequest
        if(this.shouldShowRequestPermissionRationale(PUSH_NOTIFICATION_PERMISSION)) {
            this.stateManager.setNotificationPermissionRequestCount(1)
            shouldGotoSettings = false
        }

        if(shouldGotoSettings) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)

            startActivity(intent)
            // This flag lets onResume tell that the user was sent to settings and should be
            // returned from there.
            this.isSettingsVisited = true
        } else
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), PERMISSION_REQUEST_CODE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestNotificationPermissions()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results carrying any other request code only close the activity and are not recorded.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestSender.sendRequestPushEnable(false)
                this.stateManager.putNotificationState(false, true)
            } else {
                requestSender.sendRequestPushDisable(false)
                this.stateManager.putNotificationState(false, false)
            }
            // The count is lowered after each answered dialog, and this feeds back into the
            // first-attempt check on the next request.
            this.stateManager.decreasePermissionRequestCount()
            finish()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // The first onResume runs right after settings is launched and only bumps counter; the
        // next one means the user came back, so the activity closes.
        if(isSettingsVisited) {
            if(counter == 0) {
                counter++
            } else
                finish()
        }
    }

    var counter = 0
}
