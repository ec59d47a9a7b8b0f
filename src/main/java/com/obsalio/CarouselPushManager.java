/*
 * Renders rich push notifications in three custom expanded layouts (a slider, a two-image carousel
 * and a product grid) and posts each one under the notification id found in the bundle. Each build
 * call turns the bundle into a push object, picks a builder and dispatches on the style code. The
 * chosen style method loads its images off the main thread, fills a RemoteViews and hands it to
 * notifyManager. Navigation buttons get broadcast intents whose copied bundle carries the index to
 * show next, and a bundle passed to build with an out-of-range index is wrapped by
 * getCarouselCurrentStartIndex. Builders handed to the two-argument build are kept per
 * notification id and reused by the one-argument build.
 */
package com.obsalio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope lets notificationMap outlive a single build call, so a later one-argument build
 * for the same id finds the builder stored earlier.
 */
@Singleton
class CarouselPushManager implements CarouselBuilder {

    private final Context context;
    /**
     * Builders keyed by notification id. Only the two-argument build fills this map, and only the
     * one-argument build reads it.
     */
    private final Map<Integer, NotificationCompat.Builder> notificationMap;

    /**
     * Bundle key under which each navigation intent stores the index it should open;
     * getCarouselCurrentStartIndex reads it back.
     */
    static String KEY_CAROUSEL_PUSH_START_INDEX = "key.carousel.start.index";
    /**
     * Lowest valid index, and the value that an index past the end wraps to.
     */
    static int CAROUSEL_PUSH_START_INDEX = 0;

    private final NotificationHelper notificationHelper;

    @Inject
    public CarouselPushManager(Context context, NotificationHelper notificationHelper) {
        this.context = context;
        this.notificationHelper = notificationHelper;
        notificationMap = new LinkedHashMap<>();
    }

    @SuppressLint("StaticFieldLeak")
    private void applyCarouselPushStyle(Bundle bundle, ObsalioPushObject obsalioPushObject, NotificationCompat.Builder builder) {

        final ObsalioPushStyle obsalioPushStyle = obsalioPushObject.getPushStyle();
        // Single-element array so the anonymous AsyncTask can shift the index; a captured local
        // could not be reassigned inside it.
        final int[] currentStartIndex = {getCarouselCurrentStartIndex(bundle, obsalioPushStyle)};
        // Reads 0 when the bundle has no id.
        final int notificationId = bundle.getInt("key.notification.id");

        final ObsalioCarouselObject currentCarouselObject = obsalioPushStyle.getCarouselObjects().get(currentStartIndex[0]);
        final RemoteViews bigView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.obsalio_carousel_notification_item);
        // Wraps to the first object after the last: with 3 objects and current index 2, next is
        // (2+1)%3 = 0.
        final int nextStartIndex = (currentStartIndex[0] + 1) % obsalioPushStyle.getCarouselObjects().size();
        final ObsalioCarouselObject nextObsalioCarouselObject = obsalioPushStyle.getCarouselObjects().get(nextStartIndex);

        new AsyncTask<Void, Void, ArrayList<Bitmap>>() {
            @Override
            protected ArrayList<Bitmap> doInBackground(Void... params) {
                ArrayList<Bitmap> bitmapList = new ArrayList<>();
                // Runs on a background thread; both images are fetched, with the arguments 206 and
                // 192, before anything is drawn.
                Bitmap currentCarouselBitmap = GlideUtil.loadImageBitmap(context, currentCarouselObject.getPicturePath(), 206, 192);
                Bitmap nextCarouselBitmap = GlideUtil.loadImageBitmap(context, obsalioPushStyle.getCarouselObjects().get(nextStartIndex).getPicturePath(), 206, 192);
                bitmapList.add(currentCarouselBitmap);
                bitmapList.add(nextCarouselBitmap);
                return bitmapList;
            }

            @Override
            protected void onPostExecute(ArrayList<Bitmap> bitmapList) {
                // Runs back on the main thread after both loads, so the views are filled and the
                // notification is posted only once.
                super.onPostExecute(bitmapList);

                //Current image
                bigView.setImageViewBitmap(R.id.ivImageCurrent, bitmapList.get(0));
                if (!TextUtils.isEmpty(currentCarouselObject.getContextTitle()))
                    bigView.setTextViewText(R.id.tvTitleCurrent, currentCarouselObject.getContextTitle());
                if (!TextUtils.isEmpty(currentCarouselObject.getContextText()))
                    bigView.setTextViewText(R.id.tvContentCurrent, currentCarouselObject.getContextText());

                //Next image
                bigView.setImageViewBitmap(R.id.ivImageNext, bitmapList.get(1));
                if (!TextUtils.isEmpty(nextObsalioCarouselObject.getContextTitle()))
                    bigView.setTextViewText(R.id.tvTitleNext, nextObsalioCarouselObject.getContextTitle());
                if (!TextUtils.isEmpty(nextObsalioCarouselObject.getContextText()))
                    bigView.setTextViewText(R.id.tvContentNext, nextObsalioCarouselObject.getContextText());

                // Each getCarouselActionPendingIntent call writes its index into the shared bundle
                // before copying it, so the index is shifted to current+1 for NEXT, to current-1
                // for PREV, then back to current for OPEN. With 3 objects at index 2, NEXT carries
                // 3 and PREV carries 1; an index of 3 or -1 is wrapped only later, by
                // getCarouselCurrentStartIndex.
                currentStartIndex[0] = currentStartIndex[0] + 1;
                bigView.setOnClickPendingIntent(R.id.ivNext, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.NEXT", currentStartIndex[0]));
                currentStartIndex[0] = currentStartIndex[0] - 1;
                currentStartIndex[0] = currentStartIndex[0] - 1;
                bigView.setOnClickPendingIntent(R.id.ivPrev, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.PREV", currentStartIndex[0]));
                currentStartIndex[0] = currentStartIndex[0] + 1;
                bigView.setOnClickPendingIntent(R.id.ivImageCurrent, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", currentStartIndex[0]));
                // The second image opens its own position, nextStartIndex, which is already
                // wrapped.
                bigView.setOnClickPendingIntent(R.id.ivImageNext, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", nextStartIndex));

                notifyManager(bigView, builder, notificationId);
                // The list is emptied after posting; the bitmaps themselves have already been set
                // on bigView.
                bitmapList.clear();
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void applyProductDiscoveryPushStyle(Bundle bundle, ObsalioPushObject obsalioPushObject, NotificationCompat.Builder builder) {
        final ObsalioPushStyle obsalioPushStyle = obsalioPushObject.getPushStyle();
        final int currentStartIndex = getCarouselCurrentStartIndex(bundle, obsalioPushStyle);
        final int notificationId = bundle.getInt("key.notification.id");
        RemoteViews bigView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.obsalio_product_discovery_notification_item);
        bigView.removeAllViews(R.id.glThumps);
        // At most the first 6 objects are shown: 9 objects give a size of 6, and 4 objects give 4.
        final int size = obsalioPushStyle.getCarouselObjects().size() >= 6 ? 6 : obsalioPushStyle.getCarouselObjects().size();
        new AsyncTask<Void, Void, ArrayList<Bitmap>>() {
            @Override
            protected ArrayList<Bitmap> doInBackground(Void... params) {
                ArrayList<Bitmap> bitmapList = new ArrayList<>();
                // Loads every thumbnail in order on a background thread, with the arguments 172
                // and 256, so list position i matches object i.
                for (int i = 0; i < size; i++) {
                    Bitmap currentCarouselBitmap = GlideUtil.loadImageBitmap(context, obsalioPushStyle.getCarouselObjects().get(i).getPicturePath(), 172, 256);
                    bitmapList.add(currentCarouselBitmap);
                }
                return bitmapList;
            }

            @Override
            protected void onPostExecute(ArrayList<Bitmap> bitmapList) {
                super.onPostExecute(bitmapList);
                for (int i = 0; i < size; i++) {
                    final ObsalioCarouselObject obsalioCarouselObject = obsalioPushStyle.getCarouselObjects().get(i);
                    // Only the object at the current index fills the large image, the texts and
                    // the buy button, and gets a highlighted thumbnail. If the current index is 6
                    // or more, no cell in the grid matches it.
                    if (i == currentStartIndex) {
                        // A null bitmap leaves the layout's own image in place.
                        if (bitmapList.get(i) != null)
                            bigView.setImageViewBitmap(R.id.ivImage, bitmapList.get(i));
                        if (!TextUtils.isEmpty(obsalioCarouselObject.getContextTitle()))
                            bigView.setTextViewText(R.id.tvTitle, obsalioCarouselObject.getContextTitle());
                        if (!TextUtils.isEmpty(obsalioCarouselObject.getContextText()))
                            bigView.setTextViewText(R.id.tvContent, obsalioCarouselObject.getContextText());
                        if (!TextUtils.isEmpty(obsalioCarouselObject.getButtonText()))
                            bigView.setTextViewText(R.id.tvBuy, obsalioCarouselObject.getButtonText());
                        if (!TextUtils.isEmpty(obsalioCarouselObject.getButtonBackgroundColor())) {
                            try {
                                bigView.setInt(R.id.tvBuy, "setBackgroundColor", Color.parseColor(obsalioCarouselObject.getButtonBackgroundColor()));
                            } catch (IllegalArgumentException ignored) {
                                // Unparseable colour: the layout's own background stays.
                            }
                        }
                        // Both the large image and the buy area broadcast OPEN with this object's
                        // index.
                        bigView.setOnClickPendingIntent(R.id.ivImage, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", i));
                        bigView.setOnClickPendingIntent(R.id.rlBuy, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", i));
                        bigView.addView(R.id.glThumps, createProductDiscoveryThumpItem(bundle, bitmapList.get(i), i, true));
                    } else {
                        bigView.addView(R.id.glThumps, createProductDiscoveryThumpItem(bundle, bitmapList.get(i), i, false));
                    }
                }
                // Posts once, after the whole grid has been added.
                notifyManager(bigView, builder, notificationId);
                bitmapList.clear();
            }
        }.execute();
    }

    private void applySliderPushStyle(Bundle bundle, ObsalioPushObject obsalioPushObject, NotificationCompat.Builder builder) {
        ObsalioPushStyle obsalioPushStyle = obsalioPushObject.getPushStyle();
        int currentStartIndex = getCarouselCurrentStartIndex(bundle, obsalioPushStyle);
        int notificationId = bundle.getInt("key.notification.id");
        ObsalioCarouselObject currentObsalioCarouselObject = obsalioPushStyle.getCarouselObjects().get(currentStartIndex);
        final RemoteViews bigView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.obsalio_slider_notification_item);
        // The header icon is resolved from the style's small icon name.
        bigView.setImageViewResource(R.id.ivAppIcon, ObsalioUtils.getSmallIconId(context, obsalioPushStyle.getSmallIconName()));
        // A custom title takes priority. With none, the app title is written only below Android N;
        // from N on, the layout's own title text is left.
        if (!TextUtils.isEmpty(obsalioPushStyle.getContentTitle())) {
            bigView.setTextViewText(R.id.tvTitle, obsalioPushStyle.getContentTitle());
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            bigView.setTextViewText(R.id.tvTitle, ObsalioUtils.getApplicationTitle(context));
        }
        bigView.setTextViewText(R.id.tvContent, obsalioPushStyle.getContentText());
        // Same index shifting as the carousel: NEXT gets current+1, PREV gets current-1 and OPEN
        // gets the current index, each copied into its intent at the time of the call.
        currentStartIndex = currentStartIndex + 1;

        bigView.setOnClickPendingIntent(R.id.ivNext, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.NEXT", currentStartIndex));
        currentStartIndex = currentStartIndex - 1;
        currentStartIndex = currentStartIndex - 1;
        bigView.setOnClickPendingIntent(R.id.ivPrev, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.PREV", currentStartIndex));
        currentStartIndex = currentStartIndex + 1;

        bigView.setOnClickPendingIntent(R.id.ivImage, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.OPEN", currentStartIndex));

        // Unlike the other styles, nothing is posted until Glide delivers the bitmap; on failure
        // onLoadFailed only returns false, and no notification is sent from here.
        GlideUtil.downloadImageWithListener(context, currentObsalioCarouselObject.getPicturePath(), new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                bigView.setImageViewBitmap(R.id.ivImage, resource);
                notifyManager(bigView, builder, notificationId);
                // Returning false lets Glide go on to its own target handling as well.
                return false;
            }
        });
    }

    /**
     * Builds one grid cell. A selected cell gets #C1C1C1 left and right corner backgrounds and the
     * others get transparent ones; tapping the image broadcasts ITEM with the cell's index. A null
     * bitmap keeps the layout's image.
     */
    private RemoteViews createProductDiscoveryThumpItem(Bundle bundle, Bitmap bitmap, int index, boolean isSelected) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.obsalio_product_discovery_notification_thump_item);
        if (isSelected) {
            remoteViews.setInt(R.id.flLeftCorner, "setBackgroundColor", Color.parseColor("#C1C1C1"));
            remoteViews.setInt(R.id.flRightCorner, "setBackgroundColor", Color.parseColor("#C1C1C1"));
        } else {
            remoteViews.setInt(R.id.flLeftCorner, "setBackgroundColor", Color.TRANSPARENT);
            remoteViews.setInt(R.id.flRightCorner, "setBackgroundColor", Color.TRANSPARENT);
        }
        if (bitmap != null)
            remoteViews.setImageViewBitmap(R.id.ivItemImage, bitmap);
        remoteViews.setOnClickPendingIntent(R.id.ivItemImage, getCarouselActionPendingIntent(bundle, "com.obsalio.push.intent.carousel.ITEM", index));
        return remoteViews;
    }

    /**
     * Mutates the caller's bundle: the index is put into it and then copied into the intent's
     * extras, so later calls change the bundle but not intents already made. setPackage limits the
     * broadcast to this app's package. A random request code makes it unlikely that two intents
     * with the same action match and overwrite each other's extras under FLAG_UPDATE_CURRENT.
     */
    private PendingIntent getCarouselActionPendingIntent(Bundle bundle, String action, int index) {
        Intent intent = new Intent(action);
        bundle.putInt(KEY_CAROUSEL_PUSH_START_INDEX, index);
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A missing key reads as 0. Out-of-range values wrap: with 4 objects, -1 becomes 3, 4 becomes
     * 0 and 2 stays 2. Any negative value maps to the last object, and any value at or past the
     * size maps to the first.
     */
    private int getCarouselCurrentStartIndex(Bundle bundle, ObsalioPushStyle obsalioPushStyle) {
        int index = bundle.getInt(KEY_CAROUSEL_PUSH_START_INDEX);
        if (index < CAROUSEL_PUSH_START_INDEX) {
            return obsalioPushStyle.getCarouselObjects().size() - 1;
        }
        if (index >= obsalioPushStyle.getCarouselObjects().size()) {
            return CAROUSEL_PUSH_START_INDEX;
        }
        return index;
    }

    /**
     * When the helper reports this id as already showing, A(true) is called on the builder first.
     * The built notification gets the custom layout as its expanded view and is handed to the
     * helper under the same id.
     */
    private void notifyManager(RemoteViews remoteViews, NotificationCompat.Builder builder, int notificationId) {
        if (notificationHelper.isNotificationActive(notificationId))
            builder.A(true);
        Notification notification = builder.c();
        notification.bigContentView = remoteViews;
        notificationHelper.notifyNotification(notificationId, notification);
    }

    //Displaying carousel notifications, reusing a stored builder if one exists
    @Override
    public void build(Bundle bundle) {
        // Returns without posting if the bundle cannot be turned into a push object. A builder
        // created here is not stored in notificationMap.
        int notificationId = bundle.getInt("key.notification.id");
        ObsalioPushObject obsalioPushObject = notificationHelper.createPushObjectFromBundle(bundle);
        if (obsalioPushObject == null)
            return;
        if (notificationMap.containsKey(notificationId))
            build(bundle, obsalioPushObject, notificationMap.get(notificationId));
        else
            build(bundle, obsalioPushObject, notificationHelper.createNotification(bundle, obsalioPushObject, notificationId));
    }

    //Storing the given builder and displaying the carousel notification with it
    @Override
    public void build(Bundle bundle, NotificationCompat.Builder notificationBuilder) {
        int notificationId = bundle.getInt("key.notification.id");
        ObsalioPushObject obsalioPushObject = notificationHelper.createPushObjectFromBundle(bundle);
        if (obsalioPushObject == null)
            return;
        // Storing before building means later one-argument builds for this id reuse this builder;
        // an existing entry for the id is replaced.
        notificationMap.put(notificationId, notificationBuilder);
        build(bundle, obsalioPushObject, notificationBuilder);
    }

    // 2: slider, 3: carousel, 4: product discovery
    private void build(Bundle bundle, ObsalioPushObject obsalioPushObject, NotificationCompat.Builder builder) {
        // Style codes other than 2, 3 and 4 match no case, and nothing is posted.
        switch (obsalioPushObject.getPushStyle().getPushStyle()) {
            case 2:
                applySliderPushStyle(bundle, obsalioPushObject, builder);
                break;
            case 3:
                applyCarouselPushStyle(bundle, obsalioPushObject, builder);
                break;
            case 4:
                applyProductDiscoveryPushStyle(bundle, obsalioPushObject, builder);
                break;
        }
    }
}
