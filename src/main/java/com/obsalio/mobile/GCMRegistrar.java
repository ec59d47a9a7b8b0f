package com.obsalio.mobile;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Registration of the device with Google Cloud Messaging, the push service the legacy SDK was made
 * for: asks the Google services framework (package com.google.android.gsf) for a registration id,
 * and keeps the id and whether the messaging service knows it in private preferences. GCM is no
 * longer served, so on current devices the request gets no answer and the id stays empty.
 */
public final class GCMRegistrar {

    /**
     * Marks retry intents of this process, so stale retries are ignored.
     */
    public static final String TOKEN = UUID.randomUUID().toString();

    private static final String GSF_PACKAGE = "com.google.android.gsf";
    private static final String PREFERENCES = "com.obsalio.mobile.gcm";
    private static final String KEY_REG_ID = "regId";
    private static final String KEY_ON_SERVER = "onServer";
    private static final String LOG_TAG = "GCMRegistrar";

    private GCMRegistrar() {
    }

    /**
     * Throws UnsupportedOperationException when the device lacks the Google services framework.
     */
    public static void checkDevice(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new UnsupportedOperationException("Device does not have package " + GSF_PACKAGE);
        }
    }

    /**
     * Throws IllegalStateException when the app declares no receiver for GCM messages.
     */
    public static void checkManifest(Context context) {
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(receive, 0).isEmpty()) {
            throw new IllegalStateException("No receiver for com.google.android.c2dm.intent.RECEIVE in the manifest.");
        }
    }

    public static void register(Context context, String... senderIds) {
        preferences(context).edit().remove(KEY_REG_ID).apply();
        internalRegister(context, senderIds);
    }

    public static void unregister(Context context) {
        preferences(context).edit().remove(KEY_REG_ID).putBoolean(KEY_ON_SERVER, false).apply();
        internalUnregister(context);
    }

    static void internalRegister(Context context, String... senderIds) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(GSF_PACKAGE);
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        intent.putExtra("sender", TextUtils.join(",", senderIds));
        startFramework(context, intent);
    }

    static void internalUnregister(Context context) {
        Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER").setPackage(GSF_PACKAGE);
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        startFramework(context, intent);
    }

    /**
     * The stored registration id, or "" when there is none.
     */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(KEY_REG_ID, "");
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(KEY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(KEY_ON_SERVER, flag).apply();
    }

    private static void startFramework(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Logging.warn(LOG_TAG, "Google services framework can not be reached.", e);
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
