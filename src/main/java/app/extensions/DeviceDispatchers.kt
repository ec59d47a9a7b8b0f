/*
 * Picks a coroutine dispatcher and reports device facts by exact SDK level and manufacturer
 * string.
 */
package app.extensions

import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DeviceDispatchers {

    fun dispatcher(): CoroutineDispatcher =
        if (useIoDispatcher()) Dispatchers.IO else Dispatchers.Default

    fun isAndroid10(): Boolean  = isSdkVersion(Build.VERSION_CODES.Q)

    fun isLollipop(): Boolean   = isSdkVersion(Build.VERSION_CODES.LOLLIPOP)

    fun isSamsung(): Boolean    = "Samsung".equals(Build.MANUFACTURER, ignoreCase = true)

    /**
     * The check is exact equality, so isLollipop is true on API 21 but not on 22, and isAndroid10
     * is true only on API 29.
     */
    private fun isSdkVersion(versionCode: Int): Boolean =
        Build.VERSION.SDK_INT == versionCode

    /**
     * Only devices running exactly Lollipop with the matching manufacturer get
     * Dispatchers.Default.
     */
    private fun useIoDispatcher(): Boolean =
        !isLollipop() || !isSamsung()

    fun isSecurityPermissionError(e: Exception): Boolean =
        e is SecurityException && isAndroid10()
}
