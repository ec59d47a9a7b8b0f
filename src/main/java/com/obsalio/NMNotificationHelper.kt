/*
 * Builds, posts and cancels push notifications for an incoming push object. createNotification
 * derives a notification ID from the push or instance ID and picks a channel from the style's
 * sound and vibration settings. It then adds title, intents, priority, colour, sub text, group
 * summary and action buttons to a NotificationCompat.Builder, which it returns unposted.
 * notifyNotification posts the built notification under the same derived ID and records it as
 * active in the shared state manager, which isNotificationActive later reads; recallNotification
 * cancels by that ID.
 */
package com.obsalio

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import java.security.SecureRandom

/**
 * Wraps the SDK module's context, so applicationContext and getSystemService below resolve against
 * it.
 */
internal class NMNotificationHelper : ContextWrapper(NMMainModule.getContext()) {

    private val stateManager: StateManager
    private val requestSender: RequestSender
    /**
     * Null when the system service is not a NotificationManager; every notify, cancel and channel
     * call below then does nothing.
     */
    private val notificationManager: NotificationManager?
    private val logger: ObsalioLogger

    /**
     * A custom channel wins only when both its ID and name are non-empty. Otherwise the sound and
     * vibration settings choose. No sound with vibration and vibrate permission gives the vibrate
     * channel, and no sound without vibration gives silent. A sound gives a name such as
     * "s_chime", or "sv_chime" when vibrating, and the ID is derived from that name. No sound with
     * vibration but no permission matches no branch and keeps the default ID and name.
     */
    private fun channelSetup(ObsalioPushStyle: ObsalioPushStyle): Pair<String, String> {

        var channelId = PushUtils.getDefaultChannelId(applicationContext)
        val nullOrEmptySound = ObsalioPushStyle.sound.isNullOrEmpty()
        val hasVibrate = ObsalioPushStyle.shouldVibrate()
        val hasCustomChannel =
            !ObsalioPushStyle.channelId.isNullOrEmpty() && !ObsalioPushStyle.channelName.isNullOrEmpty()

        var channelName = CHANNEL_DEFAULT

        if (hasCustomChannel) {
            channelId = ObsalioPushStyle.channelId
            channelName = ObsalioPushStyle.channelName ?: CHANNEL_DEFAULT
        } else if (nullOrEmptySound && hasVibrate && PushUtils.hasVibratePermission(applicationContext)) {
            channelName = CHANNEL_VIBRATE
            channelId = PushUtils.getVibrateChannelId(applicationContext)
        } else if (nullOrEmptySound && !hasVibrate) {
            channelName = CHANNEL_SILENT
            channelId = PushUtils.getSilentChannelId(applicationContext)
        } else if (!nullOrEmptySound && !hasVibrate) {
            channelName =
                KEY_PREFIX_CHANNEL_NAME_ONLY_SOUND + ObsalioPushStyle.sound
            channelId = PushUtils.getChannelId(
                applicationContext,
                channelName
            )
        } else if (!nullOrEmptySound && hasVibrate) {
            channelName =
                KEY_PREFIX_CHANNEL_NAME_SOUND_VIBRATE + ObsalioPushStyle.sound
            channelId = PushUtils.getChannelId(applicationContext, channelName)
        }

        return Pair(channelId, channelName)
    }

    /**
     * The current dark mode selects the dark or light small icon name, which is resolved to a
     * drawable ID. A result of 0 means not found, so the bundled white circle is used and an error
     * is logged.
     */
    private fun getIconId(ObsalioPushStyle: ObsalioPushStyle): Int {
        var iconId = PushUtils.isDarkModeActive(applicationContext)
                .let { if (it) ObsalioPushStyle.darkSmallIconName else ObsalioPushStyle.smallIconName }
            .let {
                PushUtils.getDrawableId(
                    applicationContext,
                    it
                )
            }

        if (iconId == 0) {
            iconId = R.drawable.obsalio_white_circle
            logger.e("No valid notification small icon was found. Please add custom icon or ensure you have icon in manifest application tag.")
        }

        return iconId
    }

    /**
     * Parses the instance ID when it is present and the state manager's usePushInstanceId flag is
     * on, otherwise the push ID. All four public methods derive the ID here, so they agree. A
     * value that fails to parse, for example "abc", leaves 9999 and sends a log event on every
     * call. Such pushes then share ID 9999, and each one replaces the last.
     */
    private fun getNotificationId(pushObject: ObsalioPushObject): Int {
        var notificationId = DEFAULT_NOTIFICATION_ID

        try {
            if (pushObject.pushInstanceId.isNullOrEmpty() || !stateManager.usePushInstanceId) {
                notificationId = Integer.parseInt(pushObject.pushId)
            } else {
                notificationId = Integer.parseInt(pushObject.pushInstanceId)
            }
        } catch (e: Exception) {
            requestSender.sendRequestEvent(
                ObsalioLogEvent(
                    "notification",
                    "Invalid push ID detected. NotificationId was set to $notificationId!!"
                )
            )
        }

        return notificationId
    }

    /**
     * Creates the channel only if no channel with this ID exists yet. An existing channel keeps
     * the settings it was created with, so a later style with the same ID changes nothing here.
     * Importance follows isHighPriority.
     */
    @RequiresApi(api = VERSION_CODES.O)
    private fun setupChannel(
        channelId: String,
        ObsalioPushStyle: ObsalioPushStyle,
        channelName: String
    ) {
        if (notificationManager?.getNotificationChannel(channelId) == null) {
            val importance =
                if (ObsalioPushStyle.isHighPriority) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel =
                NotificationChannel(channelId, channelName, importance)
            if (!ObsalioPushStyle.sound.isNullOrEmpty()) {
                val soundUri =
                    PushUtils.getSoundUri(applicationContext, ObsalioPushStyle.sound!!)
                // When the sound name resolves to no URI, no sound is set and the channel keeps
                // the system default sound.
                soundUri?.let {
                    notificationChannel.setSound(
                        it,
                        AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(
                                AudioAttributes.USAGE_NOTIFICATION
                            ).build()
                    )
                }
            } else {
                // Passing null explicitly makes the channel silent rather than using the default
                // sound.
                notificationChannel.setSound(null, null)
            }
            notificationChannel.enableVibration(ObsalioPushStyle.shouldVibrate())
            notificationChannel.enableLights(ObsalioPushStyle.shouldEnableLights())
            notificationChannel.setShowBadge(ObsalioPushStyle.shouldShowBadge())
            if (!ObsalioPushStyle.lightColor.isNullOrEmpty()) {
                // A malformed color string is skipped, and the channel keeps its default light color.
                parsedColor(ObsalioPushStyle.lightColor)?.let { notificationChannel.lightColor = it }
            }
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Dark mode with a dark accent uses the dark accent; dark mode without one falls back to the
     * regular accent, if any. A colour that does not parse leaves the builder's colour unset.
     */
    private fun setupColor(
        ObsalioPushStyle: ObsalioPushStyle,
        builder: NotificationCompat.Builder
    ) {
        if (PushUtils.isDarkModeActive(applicationContext) && !ObsalioPushStyle.darkAccentColor.isNullOrEmpty()) {
            parsedColor(ObsalioPushStyle.darkAccentColor)?.let { builder.setColor(it) }
        } else if (!ObsalioPushStyle.accentColor.isNullOrEmpty()) {
            parsedColor(ObsalioPushStyle.accentColor)?.let { builder.setColor(it) }
        }
    }

    /**
     * Both pending intents get a random request code, so each notification most likely gets its
     * own PendingIntent instead of FLAG_UPDATE_CURRENT overwriting another's. The open intent
     * carries the push ID and the extras. The dismiss intent is a broadcast with the same extras,
     * including the notification ID that createNotification stored.
     */
    private fun setupContentAndDeleteIntents(
        extras: Bundle,
        pushObject: ObsalioPushObject,
        builder: NotificationCompat.Builder,
        rnd: SecureRandom
    ) {
        // Setting the package limits the broadcast to this app.
        val dismissIntent = Intent("com.obsalio.push.intent.DISMISS").apply {
            putExtras(extras)
            `package` = applicationContext.packageName
        }

        PushUtils.createPushIntent(pushObject, applicationContext).apply {
            action = "com.obsalio.push.intent.OPEN"
            putExtra(EXTRA_NOTIFICATION_ID, pushObject.pushId)
            putExtras(extras)
            `package` = applicationContext.packageName
        }.also {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    rnd.nextInt(),
                    it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        builder.setDeleteIntent(
            PendingIntent.getBroadcast(
                applicationContext,
                rnd.nextInt(),
                dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    /**
     * With no title in the style, a default title is set only below API 24; from that level on the
     * title is left empty.
     */
    private fun setupContentTitle(
        ObsalioPushStyle: ObsalioPushStyle,
        builder: NotificationCompat.Builder
    ) {
        if (!ObsalioPushStyle.contentTitle.isNullOrEmpty()) {
            builder.setContentTitle(ObsalioPushStyle.contentTitle)
        } else if (VERSION.SDK_INT < VERSION_CODES.N) {
            builder.setContentTitle(
                PushUtils.getDefaultContentTitle(applicationContext)
            )
        }
    }

    /**
     * Used only when channels are unsupported, and builds the defaults bit mask. A sound that does
     * not resolve falls back to DEFAULT_SOUND, and vibration adds DEFAULT_VIBRATE only with
     * permission. A light colour blinks 1000 ms on and 10000 ms off, and no colour gives
     * DEFAULT_LIGHTS. For example, an unresolved sound, vibration with permission and no colour
     * give DEFAULT_SOUND | DEFAULT_VIBRATE | DEFAULT_LIGHTS. A colour that does not parse sets no
     * lights at all.
     */
    private fun setupDefaults(
        ObsalioPushStyle: ObsalioPushStyle,
        builder: NotificationCompat.Builder
    ) {
        var defaults = 0
        val nullOrEmptySound = ObsalioPushStyle.sound.isNullOrEmpty()
        if (!nullOrEmptySound) {
            val soundUri =
                PushUtils.getSoundUri(applicationContext, ObsalioPushStyle.sound!!)
            if (soundUri == null) {
                defaults = defaults or Notification.DEFAULT_SOUND
            } else {
                builder.setSound(soundUri)
            }
        }
        if (ObsalioPushStyle.shouldVibrate()) {
            if (PushUtils.hasVibratePermission(applicationContext)) {
                defaults = defaults or Notification.DEFAULT_VIBRATE
            } else {
                logger.d("Vibration has been requested for push notification but app DOES NOT have vibrate permission!")
            }
        }
        if (!ObsalioPushStyle.lightColor.isNullOrEmpty()) {
            parsedColor(ObsalioPushStyle.lightColor)?.let { builder.setLights(it, 1000, 10000) }
        } else {
            defaults = defaults or Notification.DEFAULT_LIGHTS
        }
        builder.setDefaults(defaults)
    }

    /** The push style's colour, or null when it does not parse (Color.parseColor throws). */
    private fun parsedColor(value: String?): Int? = runCatching { Color.parseColor(value) }.getOrNull()

    /**
     * Without groupPushId the notification joins the fixed ungrouped key. With one, a summary is
     * posted on the same channel under the negated group ID. For example, group "42" gives summary
     * ID -42 and key "OBSALIO_GROUP_42". A group ID that does not parse logs an event and uses
     * -9999, while the key still uses the raw string.
     */
    private fun setupGroup(
        pushObject: ObsalioPushObject,
        channelId: String,
        iconId: Int,
        builder: NotificationCompat.Builder
    ) {
        val groupKey = if (pushObject.groupPushId == null) UNGROUPED_KEY else {
            var notificationId = DEFAULT_NOTIFICATION_ID

            try {
                notificationId = Integer.parseInt(pushObject.groupPushId)
            } catch (e: Exception) {
                requestSender.sendRequestEvent(
                    ObsalioLogEvent(
                        "notification",
                        "Invalid group push ID detected. groupPushId was set to $notificationId!!"
                    )
                )
            }

            (GROUP_KEY + pushObject.groupPushId).also {
                val nBuilder = NotificationCompat.Builder(applicationContext, channelId)
                    .setContentText(pushObject.pushStyle.contentText)
                    .setSmallIcon(iconId)
                    .setWhen(System.currentTimeMillis())
                    .setGroup(it)
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                // Posting again under the same ID replaces the earlier summary, so each group
                // keeps one summary.
                notificationManager?.notify(notificationId * -1, nBuilder.build())
            }
        }
        builder.setGroup(groupKey)
    }

    /**
     * Adds one button per interactive action. The button index goes into the shared extras bundle
     * before each intent copies it, so each intent carries its own index. After the loop the
     * bundle holds the last index.
     */
    private fun setupInteractiveActions(
        pushObject: ObsalioPushObject,
        extras: Bundle,
        rnd: SecureRandom,
        builder: NotificationCompat.Builder
    ) {
        val interactiveActions = pushObject.interactiveActions
        interactiveActions?.forEachIndexed { buttonIndex, item ->
            extras.putInt("key.clicked.button.index", buttonIndex)
            val intent = PushUtils
                .createActionIntent(item, applicationContext)
                .apply {
                    action = "com.obsalio.push.intent.BUTTON"
                    putExtra(EXTRA_NOTIFICATION_ID, pushObject.pushId)
                    putExtras(extras)
                    `package` = applicationContext.packageName
                }
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                rnd.nextInt(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            builder.addAction(
                PushUtils.getActionIconId(
                    applicationContext,
                    item.actionIconName
                ), item.actionTitle, pendingIntent
            )
        }
    }

    /**
     * A null pushStyle throws a NullPointerException at the !! below.
     */
    fun createNotification(extras: Bundle, pushObject: ObsalioPushObject): NotificationCompat.Builder {
        val notificationId = this.getNotificationId(pushObject)
        val ObsalioPushStyle = pushObject.pushStyle
        val rnd = SecureRandom()
        // Stored before any intent is built, so the open, dismiss and button intents all carry it.
        extras.putInt(KEY_NOTIFICATION_ID, notificationId)
        val channelSetup = this.channelSetup(
            ObsalioPushStyle!!
        )
        val channelId = channelSetup.first
        val channelName = channelSetup.second
        val iconId = getIconId(
            ObsalioPushStyle
        )
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setContentText(ObsalioPushStyle.contentText)
            .setSmallIcon(iconId)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
        // Channels carry sound, vibration and lights where supported. The channel is made before
        // the group's summary is posted on it; without channels they are set on the builder below.
        if (PushUtils.isChannelSupported()) {
            setupChannel(channelId, ObsalioPushStyle, channelName)
        }
        setupGroup(pushObject, channelId, iconId, builder)
        setupContentTitle(
            ObsalioPushStyle,
            builder
        )
        setupContentAndDeleteIntents(
            extras,
            pushObject,
            builder,
            rnd
        )
        // High priority also applies while the app is active.
        if (ObsalioPushStyle.isHighPriority || stateManager.isAppActive) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        }
        setupColor(
            ObsalioPushStyle,
            builder
        )
        if (ObsalioPushStyle.subText.isNullOrEmpty().not()) {
            builder.setSubText(ObsalioPushStyle.subText)
        }
        if (!PushUtils.isChannelSupported()) {
            setupDefaults(ObsalioPushStyle, builder)
        }
        // Runs last, so the button index it writes into extras stays out of the open and dismiss
        // intents copied earlier.
        setupInteractiveActions(
            pushObject, extras, rnd, builder
        )
        return builder
    }

    /**
     * Uses the same ID derivation, so it matches what notifyNotification recorded.
     */
    fun isNotificationActive(pushObject: ObsalioPushObject): Boolean {
        val notificationId = getNotificationId(pushObject)
        return stateManager.isNotificationActive(notificationId)
    }

    /**
     * The ID is marked active only after notify, and isNotificationActive reads that mark.
     */
    fun notifyNotification(pushObject: ObsalioPushObject, notification: Notification) {
        val notificationId = getNotificationId(pushObject)
        notificationManager?.notify(notificationId, notification)
        setNotificationState(notificationId, true)
    }

    /**
     * Only cancels the notification; the state manager keeps it marked active until
     * setNotificationState(id, false) is called.
     */
    fun recallNotification(pushObject: ObsalioPushObject) {
        val notificationId = getNotificationId(pushObject)
        notificationManager?.cancel(notificationId)
    }

    fun setNotificationState(notificationId: Int, isActive: Boolean) {
        if (isActive) {
            stateManager.putActiveNotification(notificationId)
        } else {
            stateManager.removeActiveNotification(notificationId)
        }
    }

    companion object {
        const val KEY_NOTIFICATION_ID = "key.notification.id"
        const val CHANNEL_DEFAULT = "default"
        const val CHANNEL_SILENT = "silent"
        const val CHANNEL_VIBRATE = "vibrate"
        const val KEY_PREFIX_CHANNEL_NAME_ONLY_SOUND = "s_"
        const val KEY_PREFIX_CHANNEL_NAME_SOUND_VIBRATE = "sv_"
        /**
         * Fallback for push and group IDs that do not parse; group summaries use its negative.
         */
        const val DEFAULT_NOTIFICATION_ID = 9999
        const val EXTRA_NOTIFICATION_ID = "notification"
        const val GROUP_KEY = "OBSALIO_GROUP_"
        const val UNGROUPED_KEY = "OBSALIO_WITHOUT_GROUP"
    }

    /**
     * Every dependency except the system service is fetched from NMSDKModule at construction.
     */
    init {
        stateManager = NMSDKModule.getStateManager()
        requestSender = NMSDKModule.getRequestSender()
        notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
        logger = NMSDKModule.getLogger()
    }
}
