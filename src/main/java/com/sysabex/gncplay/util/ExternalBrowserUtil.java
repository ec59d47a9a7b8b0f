/*
 * Builds an ACTION_VIEW intent that opens a URL in another app, such as a browser, rather than in
 * this app. It asks PackageManager which default-category activities can view the URL, then keeps
 * one explicit intent per package while excluding this app's own package. With one candidate it
 * returns that intent; with several it returns a chooser. It returns null when nothing can handle
 * the URL or when any step throws.
 */
package com.sysabex.gncplay.util;

import tlogger.FileLogger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import app.media.AppLog;
import com.sysabex.gncplay.AppResources;
import com.sysabex.model.api.manager.TLoggerManager;

import java.util.LinkedHashMap;
import java.util.List;

public class ExternalBrowserUtil {


    /**
     * Bu metod ile CustomTab veya IAB ları kullanmadan open from external diyerek
     * bir intent oluşturulmuş olur.
     * Bu sayede uygulamadan çıkılarak tarayıcı açılmış olur.
     * Birden fazla tarayıcı olursa chooser ile gösterilmesi sağlanır.
     */
    public static Intent createExternalBrowserIntent(Context context, String initialUrl) {
        // This stays null when no candidate survives the filtering, and it is reset to null after
        // any exception.
        Intent action = null;

        try {
            Uri uri = Uri.parse(initialUrl);
            Intent browserIntent;

            browserIntent = new Intent(Intent.ACTION_VIEW);
            // For URLs that isFizyUrl accepts, the lookup uses a fixed http URL instead of the
            // given one. The intents built below still carry the original uri.
            if (FizyUtils.isFizyUrl(initialUrl)) {
                browserIntent.setData(Uri.parse("http://www.musicapp.example"));
            } else {
                browserIntent.setData(uri);
            }
            PackageManager packageManager = context.getPackageManager();

            /**
             * MATCH_DEFAULT_ONLY=65536
             * Its value is 0x00010000.
             * Resolution and querying flag: if set, only filters that support the Intent.CATEGORY_DEFAULT
             * will be considered for matching. This is a synonym for including the CATEGORY_DEFAULT in your supplied Intent.
             */
            List<ResolveInfo> canHandled = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

            if (!canHandled.isEmpty()) {
                LinkedHashMap<String, Intent> intents = new LinkedHashMap<>();

                for (ResolveInfo resolveInfo : canHandled) {
                    if (resolveInfo != null && resolveInfo.activityInfo != null) {
                        String packageName = resolveInfo.activityInfo.packageName;

                        // Only the first activity of each package is kept. Any package whose
                        // lowercased name contains this app's package name is skipped, so the app
                        // is never offered to itself.
                        if (packageName != null && resolveInfo.activityInfo.name != null
                                && !intents.containsKey(packageName)
                                && !packageName.toLowerCase().contains(context.getPackageName())) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            // Setting both the component and the package pins the intent to
                            // exactly that activity.
                            intent.setPackage(packageName);

                            intents.put(packageName, intent);
                            // action holds the first accepted candidate in resolution order, which
                            // the LinkedHashMap also preserves.
                            if (action == null) {
                                action = intent;
                            }
                        }
                    }
                }

                if (!intents.isEmpty() && action != null) {
                    // Example: with three packages A, B and C, the chooser targets A and lists B
                    // and C as initial intents. A is removed from the map first so that it does
                    // not appear twice.
                    if (intents.size() == 1) {
                        TLoggerManager.log(FileLogger.Level.INFO, "ExternalBrowserUtil", "Handle action with packageName:" + action.getPackage(), null, 0);
                    } else {
                        TLoggerManager.log(FileLogger.Level.INFO, "ExternalBrowserUtil", "Handle action with intent chooser.", null, 0);
                        Intent chooserIntent = Intent.createChooser(action, context.getString(AppResources.string.android_fizy_intent_chooser_open));
                        intents.remove(action.getPackage());
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.values().toArray(new Parcelable[0]));
                        action = chooserIntent;
                    }
                } else {
                    // Candidates were found, but the package filter removed all of them.
                    TLoggerManager.log(FileLogger.Level.ERROR, "ExternalBrowserUtil", "No Intent available to handle action without Fizy. Url:" + initialUrl, null, 0);
                }
            } else {
                TLoggerManager.log(FileLogger.Level.ERROR, "ExternalBrowserUtil", "No Intent available to open in external browser. Url:" + initialUrl, null, 0);
            }
        } catch (Exception e) {
            AppLog.logException(e);
            action = null;
        }

        return action;
    }

}
