/*
 * Receives push-related broadcasts. Notification button clicks choose a target from the pressed
 * button's extras, open a deep link or a named activity (or send a clicked event when the button
 * dismisses), then cancel the notification and collapse the system dialogs. Every other broadcast
 * is handed to ObsalioIntentService.
 */
package com.obsalio.mobile;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The Class ObsalioBroadcastReceiver.
 */
public class ObsalioBroadcastReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "ObsalioBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the button-click action is handled here; everything else goes to the intent
        // service.
        if ("com.obsalio.mobile.PUSH_ACTION_BUTTON_CLICKED".equals(intent.getAction())) {
            handlePushActionClick(context, intent);
        } else {
            ObsalioIntentService.runIntentInService(context, intent);
            // Marks the broadcast result as OK after passing it on.
            setResult(Activity.RESULT_OK, null, null);
        }
    }

    private void handlePushActionClick(Context context, Intent intent) {
        try {
            onNotificationActionClick(context, intent);
        } catch (Exception e) {
            Logging.error(LOG_TAG, "Push action click cannot be handled. ", e);
        }
    }

    public void onNotificationActionClick(Context context, Intent intent) {
        try {
            Intent mainIntent = null;
            boolean dismiss = false;
            String pressedButton = intent.getStringExtra("clickedButton");
            String uriStr = null;
            // Button "1" uses the fb_ extras and "2" the sb_ extras; any other value leaves
            // dismiss false and no link, so the "aa" activity is opened.
            if ("1".equals(pressedButton)) {
                dismiss = Boolean.parseBoolean(intent.getStringExtra("fb_dismiss"));
                uriStr = intent.getStringExtra("fb_dl");
            } else if ("2".equals(pressedButton)) {
                dismiss = Boolean.parseBoolean(intent.getStringExtra("sb_dismiss"));
                uriStr = intent.getStringExtra("sb_dl");
            }
            if (!dismiss) {
                if (!TextUtils.isEmpty(uriStr)) {
                    Uri uri = Uri.parse(uriStr);
                    mainIntent = new Intent(Intent.ACTION_VIEW, uri);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // A deep link that no activity can resolve is dropped, so the launch falls
                    // back to the class named in "aa".
                    if (mainIntent.resolveActivity(context.getPackageManager()) == null) {
                        Logging.warn(
                                LOG_TAG,
                                "Could not find any activity that handles "
                                        + uriStr
                                        + "\nCheck your Url Scheme configuration for which there should be an activity having intent-filter with action \"android.intent.action.VIEW\" in AndroidManifest.xml");
                        mainIntent = null;
                    }
                }

                if (mainIntent == null) {
                    String launchActivityName = intent.getStringExtra("aa");
                    Class<?> launchClass = Class.forName(launchActivityName);
                    mainIntent = new Intent(context, launchClass);
                }

                // NEW_TASK is needed to start an activity from a receiver's context; all push
                // extras are copied onto the launched intent.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.putExtras(intent);
                context.startActivity(mainIntent);
            } else {
                // A dismissing button opens nothing and only reports the click.
                ObsalioEvent.sendPushClickedEvent(intent);
            }
        } catch (Exception e) {
            Logging.error(LOG_TAG, "Handle action click failed!", e);
        }

        // Runs whether the branch above succeeded or failed, so the notification is cancelled by
        // its "requestCode" id either way.
        int notificationId = Integer.parseInt(intent.getStringExtra("requestCode"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        // Closes the system dialogs, which collapses the notification shade after the click.
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(it);
    }
}
