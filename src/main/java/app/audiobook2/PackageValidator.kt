package app.audiobook2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

/**
 * Decides which media browser clients may browse MusicService's content: this app itself, the
 * system, and callers that hold the media content control permission (Android Auto, the system
 * media controls).
 */
class PackageValidator(context: Context) {

    private val packageName: String = context.packageName

    fun isTrustedPackage(context: Context, callingPackage: String, callingUid: Int): Boolean {
        if (callingUid == Process.myUid() || callingPackage == packageName) return true
        if (callingUid == Process.SYSTEM_UID) return true
        return context.packageManager.checkPermission(
            Manifest.permission.MEDIA_CONTENT_CONTROL, callingPackage
        ) == PackageManager.PERMISSION_GRANTED
    }
}
