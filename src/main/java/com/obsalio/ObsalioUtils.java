/*
 * Static helpers that answer platform questions for the push code. They check runtime permissions,
 * check whether a receiver, package or library is present, and check whether location is switched
 * on. They also look up drawable and raw resources by name, with fallbacks. Every notification
 * channel id is the app's package name plus a suffix, which keeps the default, vibrate-only,
 * silent and per-sound channels distinct within one app.
 */
package com.obsalio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.j;
import androidx.core.content.a;

import java.util.List;

final class ObsalioUtils {

    /**
     * The private constructor prevents instantiation; every member is static.
     */
    private ObsalioUtils() {
    }

    static boolean doesHaveLocationPermission(Context context) {
        int fineLocationPermission =
                a.a(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission =
                a.a(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION);

        // Either permission is enough, so a granted coarse permission alone yields true.
        return fineLocationPermission == PackageManager.PERMISSION_GRANTED
                || coarseLocationPermission == PackageManager.PERMISSION_GRANTED;
    }

    static boolean doesHaveVibratePermission(Context context) {
        return a.a(context, Manifest.permission.VIBRATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    static boolean doesHaveWebContentReceiver(Context context) {
        Intent intent = new Intent("com.obsalio.web.content.SHOW");
        // Limiting the intent to this app's own package means only receivers declared by the host
        // app count, not those of other installed apps.
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> receivers =
                context.getPackageManager()
                        .queryBroadcastReceivers(intent, PackageManager.GET_INTENT_FILTERS);
        return receivers != null && !receivers.isEmpty();
    }

    /**
     * Falls back to the bundled transparent action drawable both for an empty name and for a name
     * with no matching drawable, so the result is never 0.
     */
    static int getActionIconId(Context context, String actionIconResourceName) {
        if (TextUtils.isEmpty(actionIconResourceName)) {
            return R.drawable.obsalio_ic_action_transparent;
        }
        int drawableId = getDrawableResId(context, actionIconResourceName);
        if (drawableId == 0) {
            return R.drawable.obsalio_ic_action_transparent;
        }
        return drawableId;
    }

    static CharSequence getApplicationTitle(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
    }

    static String getChannelId(Context context) {
        // For package com.example.app this yields com.example.app.default. The vibrate, silent and
        // sound channel ids use the same prefix with other suffixes.
        return context.getPackageName() +".default";
    }

    static int getDrawableResId(Context context, @NonNull String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no drawable of that name exists in the app's package, and
        // callers treat 0 as not found.
        return resources.getIdentifier(name, "drawable", context.getPackageName());
    }

    @Nullable
    static Intent getLauncherActivityIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Rebuilds an explicit intent from the launch activity's class name. The new intent
        // carries only the component, not the launch intent's action, categories or flags. Returns
        // null when the package has no launch intent or the class cannot be loaded.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            String classString = intent.getComponent().getClassName();
            try {
                Class<?> activityClass = Class.forName(classString);
                return new Intent(context, activityClass);
            } catch (ClassNotFoundException e) {

            }
        }

        return null;
    }

    static String getOnlyVibrateChannelId(Context context) {
        return context.getPackageName() +".vibrate";
    }

    static String getSilentChannelId(Context context) {
        return context.getPackageName() +".sdxsilent";
    }

    /**
     * Same fallback pattern as getActionIconId, except that the fallback here is the application's
     * own icon.
     */
    static int getSmallIconId(Context context, String smallIconResourceName) {
        if (TextUtils.isEmpty(smallIconResourceName)) {
            return context.getApplicationInfo().icon;
        }
        int drawableId = getDrawableResId(context, smallIconResourceName);
        if (drawableId == 0) {
            return context.getApplicationInfo().icon;
        }
        return drawableId;
    }

    static String getSoundChannelId(Context context, String soundName) {
        // Gives one channel id per sound name; for example, sound chime gives the package name
        // followed by .chime.
        return context.getPackageName() +"." + soundName;
    }

    @Nullable
    static Uri getSoundUri(Context context, @NonNull String name) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(name, "raw", packageName);
        if (resId != 0) {
            return Uri.parse("android.resource://" + packageName + "/raw/" + name);
        }

        return null;
    }

    static boolean isApplicationInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Only the exception matters here; the returned info is discarded.
            packageManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static boolean isGooglePlayLocationLibraryAvailable() {
        try {
            // Probes for the class by name, so the check works without a compile-time dependency
            // on that library. Any exception counts as unavailable.
            Class.forName("com.google.android.gms.location.LocationServices");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static boolean isLocationSettingOn(Context context) {
        boolean isLocationSettingOn = false;
        // From KitKat on, the single LOCATION_MODE setting is read, and any mode other than off
        // counts as on. Older releases read the comma-separated list of allowed providers instead,
        // where an empty or null string means off. A failure reading either setting returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode =
                        Settings.Secure.getInt(
                                context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                isLocationSettingOn = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Exception e) {
                return false;
            }
        } else {
            try {
                String locationMode = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                isLocationSettingOn = !TextUtils.isEmpty(locationMode);
            } catch (Exception e) {
                return false;
            }
        }
        return isLocationSettingOn;
    }

    static boolean isNotificationEnabled(Context context) {
        return j.e(context).a();
    }

    static boolean isVersionOreo() {
        // True on API level 26 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    static String getChannelName() {
        // A fixed name that matches the suffix getChannelId appends.
        return "default";
    }
}
