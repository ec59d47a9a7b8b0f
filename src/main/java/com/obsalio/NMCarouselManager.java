/*
 * Keeps one notification builder per notification id, so a redraw for a new index edits the
 * notification already shown instead of making a new one. build(Bundle) parses the push, picks the
 * cached or a fresh builder and hands over to build(Bundle, Builder). That method picks the item,
 * sets title, text, picture and buttons, caches the builder and posts it. Each button carries the
 * whole bundle with the neighbour's index, so the bundle alone is enough to redraw for that item.
 */
package com.obsalio;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Draws slider, carousel and product discovery notifications: the item at the start index of the
 * bundle with its picture, and previous and next buttons that send the bundle back with the
 * neighbouring index, so the notification is drawn again for that item. Indexes wrap around.
 */
public class NMCarouselManager {

    public static final String KEY_CAROUSEL_PUSH_START_INDEX = "key.carousel.start.index";

    private final Context context;
    private final ImageFetcher imageFetcher;
    private final NMNotificationHelper notificationHelper;
    /**
     * Keyed by the bundle's notification id and filled at the end of every build, whether or not
     * the push had items.
     */
    private final Map<Integer, NotificationCompat.Builder> builders = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public NMCarouselManager(Context context, ImageFetcher imageFetcher, NMNotificationHelper notificationHelper) {
        this.context = context;
        this.imageFetcher = imageFetcher;
        this.notificationHelper = notificationHelper;
    }

    public static String getKEY_CAROUSEL_PUSH_START_INDEX() {
        return KEY_CAROUSEL_PUSH_START_INDEX;
    }

    /**
     * Draws the notification again for the index in the bundle, reusing its builder when there is
     * one.
     */
    public void build(Bundle bundle) {
        ObsalioPushObject pushObject = PushObjectParser.parse(bundle);
        if (pushObject == null) {
            return;
        }
        // A bundle without an id reads as 0, so all such pushes share one cached builder.
        NotificationCompat.Builder builder = builders.get(bundle.getInt(NMNotificationHelper.KEY_NOTIFICATION_ID));
        if (builder == null) {
            builder = notificationHelper.createNotification(bundle, pushObject);
        }
        build(bundle, builder);
    }

    public void build(Bundle bundle, NotificationCompat.Builder builder) {
        ObsalioPushObject pushObject = PushObjectParser.parse(bundle);
        if (pushObject == null || pushObject.getPushStyle() == null) {
            return;
        }
        ObsalioPushStyle style = pushObject.getPushStyle();
        List<ObsalioCarouselObject> items = style.getCarouselObjects();
        if (items != null && !items.isEmpty()) {
            int size = items.size();
            // floorMod keeps any stored index in range, negatives included: with 3 items, -1 gives
            // 2 and 4 gives 1. A missing index reads as 0.
            int index = Math.floorMod(bundle.getInt(KEY_CAROUSEL_PUSH_START_INDEX), size);
            ObsalioCarouselObject item = items.get(index);

            List<String> urls = new ArrayList<>();
            for (ObsalioCarouselObject carouselObject : items) {
                if (carouselObject.getPicturePath() != null) {
                    urls.add(carouselObject.getPicturePath());
                }
            }
            // The picture path of every item goes to the fetcher under the push id, not only the
            // shown one; items without a picture are skipped.
            imageFetcher.bindImages(pushObject.getPushId(), urls);

            // Each item may override the push's title and text; a null field falls back to the
            // push's own.
            builder.setContentTitle(item.getContextTitle() != null ? item.getContextTitle() : style.getContentTitle());
            builder.setContentText(item.getContextText() != null ? item.getContextText() : style.getContentText());
            Bitmap picture = imageFetcher.getImage(item.getPicturePath());
            if (picture != null) {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
            } else {
                // A reused builder may still hold the previous item's picture, so the style is
                // cleared when this item has none loaded.
                builder.setStyle(null);
            }
            // Redraws after a button press update the notification without sounding or vibrating
            // again.
            builder.setOnlyAlertOnce(true);
            // Old buttons are removed first, otherwise each redraw would add another pair.
            builder.clearActions();
            // With one item both neighbours would be that item, so no buttons are added.
            if (size > 1) {
                // From index 0 of 3 items, previous is floorMod(-1, 3) = 2 and next is floorMod(1,
                // 3) = 1.
                builder.addAction(0, context.getString(R.string.obsalio_carousel_previous),
                        broadcast(ObsalioPushBroadcastReceiver.ACTION_CAROUSEL_PUSH_PREV, bundle, Math.floorMod(index - 1, size)));
                builder.addAction(0, context.getString(R.string.obsalio_carousel_next),
                        broadcast(ObsalioPushBroadcastReceiver.ACTION_CAROUSEL_PUSH_NEXT, bundle, Math.floorMod(index + 1, size)));
            }
            // Tapping passes the bundle with the index now shown to the do-nothing activity.
            Intent open = ObsalioActivityPushDoNothing.newIntent(context)
                    .setAction(ObsalioPushBroadcastReceiver.ACTION_CAROUSEL_PUSH_OPEN)
                    .putExtras(bundle)
                    .putExtra(KEY_CAROUSEL_PUSH_START_INDEX, index)
                    .setPackage(context.getPackageName());
            builder.setContentIntent(PendingIntent.getActivity(context, random.nextInt(), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        builders.put(bundle.getInt(NMNotificationHelper.KEY_NOTIFICATION_ID), builder);
        notificationHelper.notifyNotification(pushObject, builder.build());
    }

    private PendingIntent broadcast(String action, Bundle bundle, int index) {
        Intent intent = new Intent(action)
                .putExtras(bundle)
                .putExtra(KEY_CAROUSEL_PUSH_START_INDEX, index)
                .setPackage(context.getPackageName());
        // A random request code keeps this PendingIntent apart from others with the same action:
        // matching ignores extras, so with FLAG_UPDATE_CURRENT a shared code would rewrite an
        // older button's index.
        return PendingIntent.getBroadcast(context, random.nextInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
