/*
 * Declares notification operations keyed by an int id: building a notification builder from a
 * Bundle-derived push object, posting a notification, and recording and querying whether an id is
 * active.
 */
package com.obsalio;

import android.app.Notification;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

interface NotificationHelper {


    NotificationCompat.Builder createNotification(Bundle extras, ObsalioPushObject notificationObject, int notificationId);

    ObsalioPushObject createPushObjectFromBundle(Bundle bundle);

    boolean isNotificationActive(int notificationId);

    void notifyNotification(int notificationId, Notification notification);

    void setNotificationState(int notificationId, boolean state);
}
