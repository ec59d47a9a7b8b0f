/*
 * Customizes the Obsalio push receiver for this app: the base onReceive parses each broadcast and
 * runs its own push-manager handling first, then calls these hooks. Receipt of a type 6 push
 * starts the TLoggerManager FTP upload for the current user, while a type 1 push that passes the
 * default channel check while isInBackground() is true is forwarded as an in-app local broadcast.
 * Opening a push with a deep link either sends that local broadcast or starts SplashActivity. The
 * register, button and dismiss hooks are left empty, so only the base class handling runs for
 * them.
 */
package com.sysabex.gncplay.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obsalio.ObsalioPushBroadcastReceiver;
import com.obsalio.ObsalioPushObject;
import com.sysabex.gncplay.App;
import com.sysabex.gncplay.view.activity.SplashActivity;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.tlogger.TLogger;
import tlogger.FileLogger;

public class FizyObsalioBroadcastReceiver extends ObsalioPushBroadcastReceiver {

    /**
     * Notification channels exist only from API 26 (Oreo) on, so channel checks are meaningful
     * only when this is true.
     */
    private boolean isOreoOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    /**
     * Returns true before Oreo, false when the notification service or the default channel is
     * missing, and otherwise compares the channel's importance; for example IMPORTANCE_DEFAULT (3)
     * gives true and IMPORTANCE_HIGH (4) gives false.
     */
    private boolean isDefaultChannelEnabled(Context context) {
        if (!isOreoOrLater())
            return true;

        boolean enabled = false;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (isOreoOrLater()) {
                NotificationChannel mNotificationChannel = notificationManager.getNotificationChannel("com.sysabex.gncplay.default");
                if (mNotificationChannel != null) {
                    // true while the default channel is below high importance
                    return mNotificationChannel.getImportance() < NotificationManager.IMPORTANCE_HIGH;
                }
            }
        }

        return enabled;
    }

    /**
     * NEW_TASK is required because a receiver context is not an activity, and CLEAR_TOP finishes
     * the activities above an existing SplashActivity in the task so that instance comes forward
     * with the deep link as its data.
     */
    public void openSplashActivity(Context context, Uri uri) {
        Intent appIntent = new Intent(context, SplashActivity.class);
        appIntent.setData(uri);

        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(appIntent);
    }

    /**
     * Left empty: the base class already passes register intents to NMPushActionUtil before
     * calling this hook.
     */
    @Override
    protected void onPushRegister(Context context, String senderId, String token) {
    }

    /**
     * Empty, so a button click gets only the handlePushButtonClicked work done in the base
     * onReceive.
     */
    @Override
    protected void onPushButtonClicked(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {}

    /**
     * Empty, so a dismissal gets only the base class's handlePushDismiss call.
     */
    @Override
    protected void onPushDismiss(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {}

    // App's flag that onForeground sets is read by isInBackground(), so that call is true while the
    // app is in the foreground.
    @Override
    protected void onPushOpen(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {
        // Pushes without a parsed object or deep link are ignored, since both branches below need
        // the link.
        if (obsalioPushObject == null || obsalioPushObject.getDeepLink() == null) {
            return;
        }
        // When isInBackground() returns true the link goes to in-app listeners of
        // action_show_push_messages; otherwise the splash screen is launched with it.
        if (App.getInstance().isInBackground()) {

            try {
                Intent popupActionIntent = new Intent("action_show_push_messages");
                popupActionIntent.putExtra("deeplink", obsalioPushObject.getDeepLink());
                LocalBroadcastManager.getInstance(context).sendBroadcast(popupActionIntent);
            } catch (Exception e) {
                // Broadcast failures are logged as errors and not rethrown, so the receiver still
                // returns normally.
                TLoggerManager.getInstance().log(FileLogger.Level.ERROR, "FizyObsalioBroadcastRec", "onPushOpenException", e, 0);
            }

        } else {
            openSplashActivity(context, obsalioPushObject.getDeepLink());
        }
    }

    @Override
    protected void onPushReceive(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {
        if (obsalioPushObject == null) {
            return;
        }

        // push type 6: silent push
        if (obsalioPushObject.getPushType() == 6) {
            TLoggerManager.getInstance().log(FileLogger.Level.INFO, "FizyObsalioBroadcastRec", "silent push recieved", null, 0);

            try {
                // The upload is keyed by the user's effective id as a string; the listener only
                // logs the failing offset, and exceptions thrown while starting the upload are
                // caught and logged as errors below.
                TLoggerManager.startFTP(context, String.valueOf(RetrofitAPI.getInstance().getUser().getEffectiveUserId()), new TLogger.UploadErrorListener() {
                    @Override
                    public void onError(long offset) {
                        TLoggerManager.getInstance().log(FileLogger.Level.INFO, "FizyObsalioBroadcastRec", "silent push error:" + offset, null, 0);
                    }
                });
            } catch (Exception e) {
                TLoggerManager.getInstance().log(FileLogger.Level.ERROR, "FizyObsalioBroadcastRec", "silent push exception", e, 0);
            }

        } else if (isDefaultChannelEnabled(context) && obsalioPushObject.getPushType() == 1 && App.getInstance().isInBackground()) {
            // Reached only for push type 1, with a channel that passes the importance check (or
            // any pre-Oreo device) and isInBackground() true; other push types do nothing. The
            // extra receive=true lets listeners tell this apart from the open broadcast, which
            // carries only the deep link.
            try {
                Intent popupActionIntent = new Intent("action_show_push_messages");
                popupActionIntent.putExtra("receive", true);
                popupActionIntent.putExtra("message", obsalioPushObject.getPushStyle().getContentText());
                popupActionIntent.putExtra("deeplink", obsalioPushObject.getDeepLink());
                LocalBroadcastManager.getInstance(context).sendBroadcast(popupActionIntent);
            } catch (Exception e) {
                // Any exception, including one from getPushStyle() or getContentText(), is logged
                // instead of escaping the receiver.
                TLoggerManager.getInstance().log(FileLogger.Level.ERROR, "FizyObsalioBroadcastRec", "onPushRecieveException", e, 0);
            }
        }
    }
}
