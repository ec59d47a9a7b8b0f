package com.obsalio

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build

/**
 * Channel ids, icons, sounds and intents of push notifications. Channel ids start with the app's
 * package name, e.g. "com.example.default".
 */
internal object PushUtils {

    fun getDefaultChannelId(context: Context): String = getChannelId(context, NMNotificationHelper.CHANNEL_DEFAULT)

    fun getVibrateChannelId(context: Context): String = getChannelId(context, NMNotificationHelper.CHANNEL_VIBRATE)

    fun getSilentChannelId(context: Context): String = getChannelId(context, NMNotificationHelper.CHANNEL_SILENT)

    fun getChannelId(context: Context, channelName: String): String = context.packageName + "." + channelName

    fun isChannelSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun hasVibratePermission(context: Context): Boolean =
        context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED

    fun isDarkModeActive(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * The drawable of the given name; without a name, the app's icon. 0 when none is found.
     */
    fun getDrawableId(context: Context, name: String?): Int =
        if (name.isNullOrEmpty()) context.applicationInfo.icon else getActionIconId(context, name)

    fun getActionIconId(context: Context, name: String?): Int =
        if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)

    /**
     * The raw resource of the given sound name (without extension), or null when the app has none.
     */
    fun getSoundUri(context: Context, sound: String): Uri? {
        val name = sound.substringBeforeLast('.')
        val id = context.resources.getIdentifier(name, "raw", context.packageName)
        return if (id == 0) null else Uri.parse("android.resource://${context.packageName}/$id")
    }

    fun getDefaultContentTitle(context: Context): CharSequence =
        context.applicationInfo.loadLabel(context.packageManager)

    /**
     * The activity that handles a tap on the notification.
     */
    fun createPushIntent(pushObject: ObsalioPushObject, context: Context): Intent =
        ObsalioActivityPushDoNothing.newIntent(context)

    /**
     * The activity that handles a tap on one of the notification's buttons.
     */
    fun createActionIntent(action: ObsalioInteractiveAction, context: Context): Intent =
        ObsalioActivityPushDoNothing.newIntent(context)
}
